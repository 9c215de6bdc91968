/*
 * Single-method callback through which an asynchronous operation hands back its result, which may
 * be null.
 */
package rallaren.ewrgt.shenchengqi.util.oss;

public interface ResultCallback<T> {
    void onResult(T result);
}
