// Stand-in for androidx.navigation's AppBarConfiguration: a type only.
package androidx.navigation.ui;

public class AppBarConfiguration {
}
