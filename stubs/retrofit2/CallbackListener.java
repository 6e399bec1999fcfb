package retrofit2;

/**
 * Stand-in for retrofit2.CallbackListener, an interface of the patched Retrofit the app was written
 * against (the served Retrofit 2.9.0 stays; only this interface is added): told of each finished call,
 * with its response or its failure.
 */
public interface CallbackListener {

    void onOk(Response<?> response);

    void onError(Throwable t);
}
