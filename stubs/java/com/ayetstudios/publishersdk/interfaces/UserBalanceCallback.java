// Stand-in for ayeT-Studios' UserBalanceCallback.
package com.ayetstudios.publishersdk.interfaces;

import com.ayetstudios.publishersdk.messages.SdkUserBalance;

public interface UserBalanceCallback {
    void userBalanceInitialized(SdkUserBalance balance);
    void userBalanceChanged(SdkUserBalance balance);
    void initializationFailed();
}
