/*
 * 2.x adapter that is selected only when, on top of the parent's class checks, the app's manifest
 * meta-data holds one exact value. Certificate handling, init and getOaid are all inherited.
 * Device2 tries this adapter first, so an app whose meta-data does not match falls through to
 * Mdid200Instance.
 */
package site.melradex.yw.utils.mdid2.inst;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import site.melradex.yw.utils.mdid2.Device2;

public class Mdid220Instance extends Mdid200Instance {


    private final Device2 device2;


    public Mdid220Instance(Device2 device2) {
        super(device2);
        this.device2 = device2;
    }

    @Override
    public boolean exist(Application application) {
        if (!super.exist(application)) {
            return false;
        }

        // A null application counts as absent, because its meta-data cannot be read.
        if (application != null) {
            try {
                PackageManager pm = application.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(application.getPackageName(),
                        PackageManager.GET_META_DATA);
                String metaVal = appInfo.metaData.getString("com.huawei.hms.client.service.name:ads-identifier");
                // Exact string comparison, so a missing key or any other value returns false.
                return "ads-identifier:3.4.62.300".equals(metaVal);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public String mdidVersion() {
        return "2.2.0";
    }
}
