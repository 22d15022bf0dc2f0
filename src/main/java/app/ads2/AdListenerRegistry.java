/*
 * Registers separate reward and video callbacks, and also handles results as a ResultHandler.
 */
package app.ads2;

import com.lorrolix.common.LorroLixCallback;

public interface AdListenerRegistry extends ResultHandler {
     void setRewardListener(final LorroLixCallback callback) ;

     void setVideoListener(final LorroLixCallback callback);
}
