// Stand-in for ayeT-Studios' SdkUserBalance.
package com.ayetstudios.publishersdk.messages;

public class SdkUserBalance {

    private final int availableBalance;

    public SdkUserBalance(int availableBalance) {
        this.availableBalance = availableBalance;
    }

    public int getAvailableBalance() {
        return availableBalance;
    }
}
