/*
 * AsyncTask base that holds an ErrorWrapper input. When the work finishes, the result is cast to
 * String and passed to deliverResult.
 */
package ads2;

import android.os.AsyncTask;

public abstract class BaseAsyncTask extends AsyncTask {

    public app.camera.CameraController callback;

    public final wrappers.ErrorWrapper params;

    public BaseAsyncTask(wrappers.ErrorWrapper data) {
        this.params = data;
    }

    /**
     * The string is not read here. If a CameraController is attached, its quaternary is cleared
     * and initKeyStore runs again.
     */
    public void deliverResult(String s) {
        app.camera.CameraController controller = this.callback;
        if (controller != null) {
            controller.quaternary = null;
            controller.initKeyStore();
        }
    }

    @Override
    public void onPostExecute(Object obj) {
        deliverResult((String) obj);
    }
}
