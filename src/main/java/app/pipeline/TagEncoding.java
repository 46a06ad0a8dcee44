/*
 * An immutable value naming a field tag and its DefaultTag encoding. It reports Annotated as its
 * annotation type, and two instances are equal when both tag and encoding match.
 */
package app.pipeline;

public final class TagEncoding implements Annotated {

  public final int tag;
  public final DefaultTag intEncoding;

  public TagEncoding(int tag, DefaultTag intEncoding) {
    this.tag = tag;
    this.intEncoding = intEncoding;
  }

  @Override
  public Class annotationType() {
    return Annotated.class;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof TagEncoding)) {
      return false;
    }
    TagEncoding that = (TagEncoding) obj;
    return this.tag == that.tag && this.intEncoding.equals(that.intEncoding);
  }

  @Override
  public int hashCode() {
    // Mixes both fields with fixed constants; int addition may overflow and wrap around, which
    // still gives a valid hash.
    return (14552422 ^ tag) + (2041407134 ^ intEncoding.hashCode());
  }

  @Override
  public String toString() {
    return "@com.google.firebase.encoders.proto.Protobuf(" +
        "tag=" + tag +
        "intEncoding=" + intEncoding +
        ")";
  }
}
