/*
 * Lets implementers skip onProgress, whose body here does nothing.
 */
package app.callback;

public abstract class BaseResultCallback implements ResultCallback{

    @Override
    public void onProgress(com.bykv.vk.openvk.IlO.IlO.IlO.EO.a_2 rewardGate, int code) {

    }
}
