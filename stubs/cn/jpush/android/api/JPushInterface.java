package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JPush SDK, whose push server can't be had here: keeps the alias in the app's SharedPreferences and logs it.
 */
public class JPushInterface {
    public static void setAlias(Context context, int sequence, String alias) {
        // Stores locally; JPush sends the alias to its server.
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putInt("sequence", sequence).putString("alias", alias).commit();
        Log.i("JPush", "setAlias " + sequence + ": " + alias);
    }
}
