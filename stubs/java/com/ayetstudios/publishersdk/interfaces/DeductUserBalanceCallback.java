// Stand-in for ayeT-Studios' DeductUserBalanceCallback.
package com.ayetstudios.publishersdk.interfaces;

public interface DeductUserBalanceCallback {
    void success();
    void failed();
}
