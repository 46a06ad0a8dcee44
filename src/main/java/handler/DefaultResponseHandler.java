/*
 * The response callback a request starts with: it ignores the result.
 */
package handler;

import response.ResponseCallback;

public final class DefaultResponseHandler implements ResponseCallback {
    @Override
    public void onSuccess(String body) {
    }

    @Override
    public void onFailure(Exception e) {
    }
}
