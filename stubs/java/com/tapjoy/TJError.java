// Stand-in for Tapjoy's TJError: a type only.
package com.tapjoy;

public class TJError {
}
