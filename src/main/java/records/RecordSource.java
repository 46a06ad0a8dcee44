/*
 * Six raw values of a record, copied by ValueBundle.
 */
package records;

public class RecordSource {
    public Object firstValue;
    public Object secondValue;
    public Object thirdValue;
    public Object fourthValue;
    public Object fifthValue;
    public Object sixthValue;
}
