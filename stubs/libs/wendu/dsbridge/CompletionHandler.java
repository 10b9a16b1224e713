// Stand-in for DSBridge (wendu.dsbridge): lets an asynchronous JS API hand back its result.
package wendu.dsbridge;

public interface CompletionHandler<T> {

    void complete(T retValue);
}
