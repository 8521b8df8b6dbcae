package host;

import android.app.ActivityClient;
import android.content.Intent;
import android.os.IBinder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Android's part in Up navigation, which Robolectric, the host here, leaves out:
 * the system returns to the parent activity that the up intent names. Robolectric keeps no task
 * of activities to return through, so the parent is started.
 */
@Implements(value = ActivityClient.class, isInAndroidSdk = false)
public class ShadowActivityClient {

    @Implementation
    protected boolean navigateUpTo(IBinder token, Intent destIntent, String resolvedType, int resultCode, Intent resultData) {
        RuntimeEnvironment.getApplication().startActivity(new Intent(destIntent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // This always returns true, where Android returns false when no parent is found.
        return true;
    }
}
