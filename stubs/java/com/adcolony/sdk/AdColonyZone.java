// Stand-in for AdColony's AdColonyZone: a type only.
package com.adcolony.sdk;

public class AdColonyZone {
}
