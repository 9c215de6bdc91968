/*
 * Uploads local files to the OSS bucket "circleimg" through one lazily built client. getInstance
 * builds the instance on first use; the constructor loads the credentials from string resources
 * and then configures the client. uploadFiles starts an AsyncTask that puts the files one at a
 * time on a background thread. The list of object names, or null, is handed back on the main
 * thread through ResultCallback.
 */
package rallaren.ewrgt.shenchengqi.util.oss;

import android.os.AsyncTask;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rallaren.ewrgt.shenchengqi.App;
import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.manager.UserManager;

/**
 * Description: 阿里云OSS工具类，用于上传文件
 */

public class OssUploader {
    private final OSS ossClient;
    /**
     * Set by loadKeys while the single instance is being built.
     */
    public static String accessKeyId = "";
    public static String accessKeySecret = "";

    private OssUploader() {
        // Must run before the provider below is created, because the provider reads both static
        // fields at construction.
        loadKeys();//初始化key
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setMaxErrorRetry(3); // 失败后最大重试次数
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setHttpDnsEnable(false); // 不使用HttpDNS
        conf.setCheckCRC64(true);
        // 上海节点的客户端创建后未被使用，上传走设置 oss_endpoint 中的节点
        new OSSClient(App.getContext(), "https://oss-cn-shanghai.aliyuncs.com", credentialProvider, conf);
        // The endpoint comes from the oss_endpoint string resource, and this is the client every
        // upload uses.
        ossClient = new OSSClient(App.getContext(), App.getContext().getString(R.string.oss_endpoint), credentialProvider, conf);
    }

    public static OssUploader getInstance() {
        // The holder class is initialized on the first call, so the client is built lazily and
        // only once, under the JVM's class-initialization locking.
        return SingletonHolder.instance;
    }

    /**
     * Reads both values from string resources and deletes fixed substrings from each. replace
     * removes every occurrence, not just the first.
     */
    private void loadKeys() {
        accessKeyId = App.getContext().getString(R.string.oss_key1);
        accessKeySecret = App.getContext().getString(R.string.oss_key2);

        // 去掉资源中混入的干扰字符
        accessKeyId = accessKeyId.replace("29f", "");
        accessKeyId = accessKeyId.replace("uy7", "");
        accessKeySecret = accessKeySecret.replace("iu9", "");
        accessKeySecret = accessKeySecret.replace("Xds", "");
    }

    private static class SingletonHolder {
        private static final OssUploader instance = new OssUploader();
    }

    /**
     * A millisecond timestamp, followed by the username when someone is logged in; for example
     * time 1234 and username u1 give "1234u1", and without login just "1234".
     */
    public String createObjectName() {
        String uid;
        if (UserManager.getInstance().isLogin()) {
            uid = String.valueOf(System.currentTimeMillis()) + UserManager.getInstance().getUser().getUsername();
        } else {
            uid = String.valueOf(System.currentTimeMillis());
        }
        return uid;
    }

    /**
     * 上传文件到OSS空间，返回名称
     *
     * @param filePaths 文件链接地址
     */
    public void uploadFiles(List<String> filePaths, ResultCallback<List<String>> callback) {
        // Returns at once; the result arrives later on the main thread through callback, which may
        // be null.
        new UploadTask(callback).execute(filePaths);
    }

    private class UploadTask extends AsyncTask<List<String>, Integer, List<String>> {

        private final ResultCallback<List<String>> callback;

        public UploadTask(ResultCallback<List<String>> callback) {
            this.callback = callback;
        }

        @Override
        protected List<String> doInBackground(List<String>... params) {
            // Names are collected in input order, one for each file.
            List<String> objectNames = new ArrayList<>();
            List<String> filePaths = params[0];
            for (String filePath : filePaths) {
                File file = new File(filePath);
                // Stops at the first missing file and returns null, so files uploaded before it
                // stay in the bucket but their names are not reported.
                if (!file.exists()) {
                    return null;
                }

                String objectName = createObjectName();
                objectNames.add(objectName);
                //构造上传请求
                PutObjectRequest put = new PutObjectRequest("circleimg", objectName, filePath);
                // 开启CRC64校验
                put.setCRC64(OSSRequest.CRC64Config.YES);
                // putObject blocks this background thread until the upload ends; any exception
                // stops the remaining files and yields null.
                try {
                    //同步上传
                    ossClient.putObject(put);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            // An empty input list gives an empty list, not null.
            return objectNames;
        }

        @Override
        protected void onPostExecute(List<String> result) {
            super.onPostExecute(result);
            // Runs on the main thread; a null result means a file was missing or an upload threw.
            if (callback != null) {
                callback.onResult(result);
            }
        }
    }
}
