/*
 * Receives an identifier through the GtcIdCallback binder stub. When the identifier is non-empty,
 * it sends two broadcasts restricted to this app's package, each carrying the identifier in the
 * "gicid" extra. The first uses the package name as its action, and the second uses the action
 * given to the constructor. Each send has its own try, so a failure in the first does not stop the
 * second.
 */
package com.getui.gtc.cache;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.getui.gtc.api.GtcIdCallback;
import com.getui.gtc.core.util.log.Logger;

public final class GicidCallback extends GtcIdCallback.Stub
{
    /**
     * Supplies both the package name and the sendBroadcast call.
     */
    final Context context;

    final String action;

    public GicidCallback(Context context, String action)
    {
        this.context = context;
        this.action = action;
    }

    @Override
    public final void onSuccess(String gicid)
    {
        // broadcast with the package name as action
        try
        {
            // A null or empty identifier sends nothing and only logs at debug level.
            if (!TextUtils.isEmpty(gicid))
            {
                Intent intent = new Intent();
                intent.setAction(this.context.getPackageName());
                intent.setPackage(this.context.getPackageName());
                intent.putExtra("gicid", gicid);
                this.context.sendBroadcast(intent);
            }
            else
            {
                Logger.logDebug(new String[] {});
            }
        }
        catch (Exception ex)
        {
            Logger.logIfEnabled(ex.toString());
        }

        // broadcast restricted to this package with the given action
        try
        {
            if (!TextUtils.isEmpty(gicid))
            {
                Intent intent = new Intent();
                intent.setPackage(this.context.getPackageName());
                intent.setAction(this.action);
                intent.putExtra("gicid", gicid);
                this.context.sendBroadcast(intent);
                // The return skips the debug log below, which runs only for an empty identifier.
                return;
            }
            Logger.logDebug(new String[] {});
        }
        catch (Exception ex)
        {
            Logger.logIfEnabled(ex.toString());
        }
    }

    /**
     * A failure sends no broadcast.
     */
    @Override
    public final void onFailure(String message)
    {
        // ignore
    }
}
