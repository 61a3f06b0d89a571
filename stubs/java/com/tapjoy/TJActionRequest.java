// Stand-in for Tapjoy's TJActionRequest: a type only.
package com.tapjoy;

public interface TJActionRequest {
}
