// Stand-in for the consent SDK's request, which is not rebuilt: it holds the app context the
// builder was given.
package consent;

import android.app.Activity;
import android.content.Context;

public final class ConsentRequest {
    public final Context context;

    private ConsentRequest(Context context) {
        this.context = context;
    }

    public static final class ConsentRequestBuilder {
        private final Context context;

        public ConsentRequestBuilder(Activity activity) {
            this.context = activity.getApplicationContext();
        }

        public ConsentRequest build() {
            return new ConsentRequest(context);
        }
    }
}
