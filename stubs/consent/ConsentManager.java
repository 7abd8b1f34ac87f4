// Stand-in for the consent SDK's manager, which is not rebuilt. As on a device without a
// connection, init fetches no consent status: it keeps the request and never shows a form.
package consent;

public final class ConsentManager {
    private static final ConsentManager instance = new ConsentManager();

    public ConsentRequest request;

    public static ConsentManager getInstance() {
        return instance;
    }

    public void init(ConsentRequest request) {
        this.request = request;
    }
}
