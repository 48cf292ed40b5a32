/*
 * Tells whether the device's screen size class is large or extra large, the test MyAdmobInit uses
 * to pick the taller banner height.
 */
package com.talrarex.musictrim;

import android.app.Activity;
import android.content.res.Configuration;

public class MyAdmobSetting {
    boolean isLargeScreen(Activity activity) {
        boolean status = false;

        // Masking keeps only the size bits of screenLayout; small and normal give false, large and
        // xlarge give true.
        if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            status = false;
        }
        else if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            status = false;
        }
        else if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            status = true;
        }
        else if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            status = true;
        }

        // A size class matching none of the four branches, such as an undefined one, keeps the
        // initial false.
        return status;
    }
}
