/*
 * Gets a request's response body or its failure.
 */
package response;

public interface ResponseCallback {
    void onSuccess(String body);

    void onFailure(Exception e);
}
