/*
 * Bound service whose binder lets a client download a list of image URLs through
 * Common.downloadFile under a chosen file name.
 */
package com.yk.jfzn;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.yk.jfzn.util.Common;

import java.util.ArrayList;

public class DownLoadService extends Service {
    DownLoadOnBind downLoadOnBind;

    @Override
    public void onCreate() {
        super.onCreate();
        // One binder is created here and handed to every client that binds.
        downLoadOnBind = new DownLoadOnBind();
    }

    public IBinder onBind(Intent intent) {
        return downLoadOnBind;
    }

    public class DownLoadOnBind extends Binder {

        public void downloadImage(Context con,String file_name,ArrayList<String> imgs_url){
            Common.downloadFile(con,null,file_name,null,false,imgs_url,1);
        }


    }
}
