/*
 * Runs one JSON API call for the screen that owns it. request picks a host from a debug check (a
 * system property can override it), adds the session token and posts through HttpHelper with an
 * ApiCallback. The response returns through onResponse, which reads code and message and, on code
 * 200, turns the whole object into the type argument a subclass fixes. Subclasses override
 * onSuccess and onFailure, and the base onFailure shows a blocking dialog on 401. Each delivery is
 * gated by canCallback, which also tells the BaseActivity to stop its loading indicator.
 */
package com.evdaza.myosotis.http;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.evdaza.myosotis.MyosotisApplication;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;

import org.apache.http.ParseException;

public class ApiRequest<T> {
    /**
     * Weak so that a pending request does not keep a closed activity alive; it is only used to
     * send loading commands.
     */
    private WeakReference<BaseActivity> callback;
    private T data;
    private String tag;
    private String message;
    private int code;
    private String path;
    WeakReference<Context> contextRef = null;
    private WeakReference<Fragment> fragmentRef = null;
    private HttpHelper client;

    public ApiRequest(Context context) {
        this.setContext(context);
        this.client = new HttpHelper();
    }

    public void setContext(Context context) {
        if (context != null) {
            this.contextRef = new WeakReference<Context>(context);
        }
    }

    /**
     *
     * @param url
     */
    public void request(String url) {
        this.request(url, new RequestParams(), null, null);
    }

    /**
     *
     * @param url
     * @param params
     */
    public void request(String url, RequestParams params) {
        this.request(url, params, null, null);
    }

    /**
     * 发起请求
     *
     * @param url
     * @param params
     * @param callback
     * @param tag
     */
    public void request(String url, RequestParams params, BaseActivity callback, String tag) {
        // When no callback is passed this wraps null, so the field is non-null after any request
        // and later checks must test get().
        this.callback = new WeakReference<BaseActivity>(callback);
        this.tag = tag;
        //判断是否为开发环境
        String host;
        host =  com.evdaza.myosotis.util.CommonUtils.isDbEnabled(MyosotisApplication.getInstance())? "https://dev.example" : "https://api-stagging.example";
        // A system property named myosotis.api.host overrides the chosen host, so tests can aim
        // requests elsewhere.
        host = System.getProperty("myosotis.api.host", host);

        // The relative path is kept apart from the host because logging and the 401 check in
        // onFailure compare against it.
        this.path = url;
        url = host + url;
        //如果有token,自动设置token
        if (!TextUtils.isEmpty(UserSession.getInstance().getToken())){
            params.put("token", UserSession.getInstance().getToken());
        }


        // When offline, no request is sent and the caller gets failure code -1 directly;
        // canCallback still sends its stop command.
        if (!CommonUtils.isNetworkAvailable(MyosotisApplication.getInstance())) {
            if (canCallback()) {
                this.onFailure(-1, "当前网络不可用,请稍后再试一下吧");
            }

            return;
        }

        // Sends command 4 with the tag; canCallback sends command 5 when a result arrives.
        if (this.callback != null && this.callback.get() != null) {
            this.callback.get().sendCommandWithData(4, this.tag);
        }


        this.client.post(url, params, new ApiCallback(this));
    }

    public void onResponse(String response) {
        try {
            CommonUtils.logDebugWithTag("SuccessData", this.path + ":" + response);
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(response);
            //获取对象
            JsonObject jsonObject = element.getAsJsonObject();
            // 数据类型取自子类声明的泛型参数
            final ParameterizedType entity = (ParameterizedType) this.getClass().getGenericSuperclass();
            // A missing code becomes -1, so a body without one is treated as a failure.
            this.code = JsonUtils.optInt(jsonObject.get("code"), -1);
            this.message = JsonUtils.optString(jsonObject.get("message"), "");

            if (code == 200) {
                Gson gson = new Gson();
                // The whole envelope, including code and message, is deserialized into T; the type
                // argument must be a plain class, since a parameterized one fails the Class cast.
                data = (T) gson.fromJson(jsonObject,(Class)entity.getActualTypeArguments()[0]);

                if (canCallback()) {
                    onSuccess(data);
                }
            } else {
                if (canCallback()) {
                    onFailure(this.code, this.message);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();

            if (canCallback()) {
                this.onFailure(-1, e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (canCallback()) {
                this.onFailure(-1, e.getMessage());
            }
        }
    }

    //请求成功回调
    protected void onSuccess(T data) {
    }
    //请求失败回调
    protected void onFailure(int statusCode, String msg) {
        // statusCode can be an HTTP status forwarded by ApiCallback or the body's code, so either
        // kind of 401 opens the dialog; the refresh call is exempt.
        if (statusCode == 401 && !this.path.equals("/v1/auth/refresh")) {
            showLoginElsewhereDialog();
        }
    }

    /**
     * 显示401错误对话框
     */
    private void showLoginElsewhereDialog() {
        LoginElsewhereClickListener listener = new LoginElsewhereClickListener(this);

        AlertDialog.Builder builder = null;
        // The dialog needs an Activity. A non-Activity context hits the ClassCastException branch,
        // and a finishing activity also returns, so no dialog is shown in either case.
        if (this.contextRef != null && this.contextRef.get() != null) {
            try {
                Activity activity = (Activity) this.contextRef.get();

                if (activity.isFinishing()) {
                    return;
                }

                builder = new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_info);
            } catch (ClassCastException e) {
                e.printStackTrace();
                return;
            }
            builder.setMessage("你的账号已在其他设备登录");

        }

        // builder stays null when no context was kept, so nothing is shown.
        if (builder != null) {
            builder.setTitle("提示");
            builder.setPositiveButton("确定", listener);
            builder.setCancelable(false);
            builder.show();
        }
    }



    /**
     * The stop command is sent before any check, even when false is returned; a success passes
     * through here twice, once in ApiCallback and once in onResponse.
     */
    final boolean canCallback() {
        // 通知页面停止加载提示
        if (callback != null && callback.get() != null) {
            callback.get().sendCommand(5);
        }

        // With no context given, this check is skipped and callbacks still run.
        if (this.contextRef != null) {
            Context context = (Context) this.contextRef.get();

            if (context == null) {
                return false;
            } else if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
                return false;
            }
        }

        // A fragment must still be added and its activity present and not finishing.
        if (this.fragmentRef != null) {
            Fragment fragment = (Fragment) this.fragmentRef.get();

            if (fragment == null || !fragment.isAdded()) {
                return false;
            } else if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return false;
            }
        }

        return true;
    }
}
