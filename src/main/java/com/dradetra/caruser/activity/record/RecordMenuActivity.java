/*
 * Reads a networked recorder's settings over HTTP, shows them on one screen, and lets the user
 * change them. Each time the screen resumes, it requests the device's menu state, reads the
 * phone's current Wi-Fi SSID, and requests the firmware version. The menu reply becomes a list of
 * cmd/status pairs that fill both the row labels and a selected-index field for each setting.
 * Tapping a row opens a dialog, and the chosen position is sent back as the par value of that
 * row's cmd. A successful write rereads the menu, so the labels follow the device. Network
 * callbacks move all view work onto the UI thread.
 */
package com.dradetra.caruser.activity.record;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.record.FwVersionBean;
import com.dradetra.caruser.bean.record.MenuStatusBean;
import com.dradetra.caruser.bean.record.RecordBaseBean;
import com.dradetra.caruser.utils.RecordToastUtil;
import com.dradetra.caruser.utils.ToastUtil;
import com.dradetra.caruser.utils.record.HttpClient;
import com.dradetra.caruser.utils.record.Util;
import com.dradetra.caruser.utils.record.XMLParsingMethods;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.Response;

/**
 * Acts as the click listener for the title's return button and every settings row, and dispatches
 * in onClick by view id.
 */
public class RecordMenuActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Value labels for each settings row. Each is set from the menu reply through one of the get*
     * mapping helpers, except the SSID label, which comes from the phone's Wi-Fi connection info.
     */
    private TextView tv_record_ssid, tv_record_pswd, tv_video_fbl, tv_photo_fbl, tv_pzgy, tv_lzsc, tv_tclx, tv_tclxsc, tv_tcjk, tv_lyyp;
    /**
     * tv_version is filled from the firmware version reply. The other labels here follow the same
     * menu-reply path as the ones above.
     */
    private TextView tv_wdr, tv_zdlz, tv_sjsy, tv_syts, tv_version, tv_hzh, tv_ydzc;
    /**
     * Holds this activity. It serves as the Context for dialogs, toasts and the HTTP client, and
     * is cast back to Activity for fullScreen.
     */
    private Context context;
    /**
     * ssid is refreshed by getSSID on every resume and pre-fills the rename dialog. pswd pre-fills
     * the password dialog's text box.
     */
    private String ssid, pswd;
    /**
     * Latest parsed menu reply. Each getMenuStatus success replaces it whole, and it is read only
     * inside that handler.
     */
    private List<MenuStatusBean> menuStatusBeanList;
    /**
     * Selected position for each choice dialog, parsed from the device's status digits. Each
     * starts at 0, so a dialog opened before the first menu reply highlights its first item. The
     * value marks the checked item, and a newly picked position is sent back as par. So each
     * options array in onClick must list its entries in the same order as the device's status
     * codes.
     */
    private int spfblIndex = 0, zpfblIndex = 0, pzgyIndex = 0, lzscIndex = 0, tclxIndex = 0, tclxscIndex = 0, tcjkIndex = 0, lyypIndex = 0;
    /**
     * Same role as the indices above, for the on/off switches and the picture-in-picture layout.
     * For example, hzhIndex 3 checks "2T2F" in its dialog.
     */
    private int wdrIndex = 0, zdlzIndex = 0, sjsyIndex = 0, sytsIndex = 0, hzhIndex = 0, ydzcIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below or in initView, or those
        // lookups return null.
        setContentView(R.layout.activity_record_menu);
        context = this;
        // fullScreen is a BaseActivity helper that takes an Activity, hence the cast of context
        // back to this instance.
        fullScreen((Activity) context);
        // intentPreviousPage and pageTitle are inherited fields. The header title comes from the
        // launching Intent's "pageTitle" extra.
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // A missing extra yields null, which is replaced by an empty string so the header gets a
        // non-null title.
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        initData();
        // initView caches the label views. This must finish before any network reply from onResume
        // tries to set their text, and the activity lifecycle guarantees onCreate runs first.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three reads run on every return to the foreground, so the labels reflect changes
        // made on the device or in Wi-Fi settings while the screen was away. The two HTTP reads
        // finish asynchronously and in no fixed order. getSSID updates its label at once.
        getMenuStatus();
        getSSID();
        getVersion();
    }

    private void initData() {

    }

    private void initView() {
        // Sizes the header's status-bar placeholder through a BaseActivity helper.
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        // Every row, including the factory-reset and format rows, routes its click to onClick
        // below. A row with no matching case there does nothing when tapped.
        findViewById(R.id.ll_record_ssid).setOnClickListener(this);
        findViewById(R.id.ll_record_pswd).setOnClickListener(this);
        findViewById(R.id.ll_video_fbl).setOnClickListener(this);
        findViewById(R.id.ll_photo_fbl).setOnClickListener(this);
        findViewById(R.id.ll_pzgy).setOnClickListener(this);
        findViewById(R.id.ll_lzsc).setOnClickListener(this);
        findViewById(R.id.ll_tclx).setOnClickListener(this);
        findViewById(R.id.ll_tclxsc).setOnClickListener(this);
        findViewById(R.id.ll_tcjk).setOnClickListener(this);
        findViewById(R.id.ll_lyyp).setOnClickListener(this);
        findViewById(R.id.ll_wdr).setOnClickListener(this);
        findViewById(R.id.ll_zdlz).setOnClickListener(this);
        findViewById(R.id.ll_sjsy).setOnClickListener(this);
        findViewById(R.id.ll_syts).setOnClickListener(this);
        findViewById(R.id.ll_chuchang).setOnClickListener(this);
        findViewById(R.id.ll_gsh).setOnClickListener(this);
        findViewById(R.id.ll_hzh).setOnClickListener(this);
        findViewById(R.id.ll_ydzc).setOnClickListener(this);
        // Label views are looked up once here, so the asynchronous reply handlers can update them
        // without repeated lookups.
        tv_record_ssid = (TextView) findViewById(R.id.tv_record_ssid);
        tv_record_pswd = (TextView) findViewById(R.id.tv_record_pswd);
        tv_video_fbl = (TextView) findViewById(R.id.tv_video_fbl);
        tv_photo_fbl = (TextView) findViewById(R.id.tv_photo_fbl);
        tv_pzgy = (TextView) findViewById(R.id.tv_pzgy);
        tv_lzsc = (TextView) findViewById(R.id.tv_lzsc);
        tv_tclx = (TextView) findViewById(R.id.tv_tclx);
        tv_tclxsc = (TextView) findViewById(R.id.tv_tclxsc);
        tv_tcjk = (TextView) findViewById(R.id.tv_tcjk);
        tv_lyyp = (TextView) findViewById(R.id.tv_lyyp);
        tv_wdr = (TextView) findViewById(R.id.tv_wdr);
        tv_zdlz = (TextView) findViewById(R.id.tv_zdlz);
        tv_sjsy = (TextView) findViewById(R.id.tv_sjsy);
        tv_syts = (TextView) findViewById(R.id.tv_syts);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_hzh = (TextView) findViewById(R.id.tv_hzh);
        tv_ydzc = (TextView) findViewById(R.id.tv_ydzc);
    }

    /**
     * Reads the device's menu state with cmd 3014 and maps each returned cmd/status pair onto a
     * label and a selection index. An unsuccessful HTTP status is ignored here without any
     * message, unlike in the write methods. Only a transport failure or an empty parse shows the
     * failure toast.
     */
    private void getMenuStatus() {
        //http://192.168.1.254/?custom=1&cmd=3014 获取菜单状态
        HttpClient.getInstance(context).get("http://" + Util.getDeciceIP() + "/?custom=1&cmd=3014", new HttpClient.MyCallback() {
            @Override
            public void success(Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read on the callback's thread before switching to the UI thread.
                    // string() consumes the body, so it is read once and captured for the
                    // Runnable.
                    String str = response.body().string();
                    Log.e("tag", "-----result--------" + str);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The XML text is turned back into bytes with the platform default
                            // charset for the pull parser. The code treats a null or empty result
                            // as a failed read.
                            ByteArrayInputStream inputStream = new ByteArrayInputStream(str.getBytes());
                            menuStatusBeanList = XMLParsingMethods.readXmlByPull(inputStream);
                            if (menuStatusBeanList != null && !menuStatusBeanList.isEmpty()) {
                                // Every entry is tested against each known cmd. Unknown cmds are
                                // skipped, and for a repeated cmd the later entry wins. For
                                // example, an entry with cmd "1002" and status "3" sets zpfblIndex
                                // to 3 and shows "5M".
                                for (int i = 0; i < menuStatusBeanList.size(); i++) {
                                    if (menuStatusBeanList.get(i).getCmd().equals("2002")) {
                                        // The status is parsed as a decimal integer. This is the
                                        // same digit form that setNormal later sends as par, so a
                                        // read followed by a write round-trips the value.
                                        spfblIndex = Integer.parseInt(menuStatusBeanList.get(i).getStatus());
                                        tv_video_fbl.setText(getSPFBL(menuStatusBeanList.get(i).getStatus()));
                                    }
                                    if (menuStatusBeanList.get(i).getCmd().equals("1002")) {
                                        zpfblIndex = Integer.parseInt(menuStatusBeanList.get(i).getStatus());
                                        tv_photo_fbl.setText(getZPFBL(menuStatusBeanList.get(i).getStatus()));
                                    }
                                    if (menuStatusBeanList.get(i).getCmd().equals("2011")) {
                                        pzgyIndex = Integer.parseInt(menuStatusBeanList.get(i).getStatus());
                                        tv_pzgy.setText(getPZGY(menuStatusBeanList.get(i).getStatus()));
                                    }
                                    if (menuStatusBeanList.get(i).getCmd().equals("2003")) {
                                        lzscIndex = Integer.parseInt(menuStatusBeanList.get(i).getStatus());
                                        tv_lzsc.setText(getLZSC(menuStatusBeanList.get(i).getStatus()));
                                    }
                                    if (menuStatusBeanList.get(i).getCmd().equals("3040")) {
                                        tclxIndex = Integer.parseInt(menuStatusBeanList.get(i).getStatus());
                                        tv_tclx.setText(getTCLX(menuStatusBeanList.get(i).getStatus()));
                                    }
                                    if (menuStatusBeanList.get(i).getCmd().equals("3041")) {
                                        tclxscIndex = Integer.parseInt(menuStatusBeanList.get(i).getStatus());
                                        tv_tclxsc.setText(getTCLXSC(menuStatusBeanList.get(i).getStatus()));
                                    }
                                    if (menuStatusBeanList.get(i).getCmd().equals("3038")) {
                                        tcjkIndex = Integer.parseInt(menuStatusBeanList.get(i).getStatus());
                                        tv_tcjk.setText(getTCJK(menuStatusBeanList.get(i).getStatus()));
                                    }
                                    // Six switches (2007, 2004, 2012, 2008, 3042, 2006) share
                                    // getOnOff, so only statuses "0" and "1" give them a label.
                                    // Any other status leaves the label empty while its index
                                    // still takes the parsed number.
                                    if (menuStatusBeanList.get(i).getCmd().equals("2007")) {
                                        lyypIndex = Integer.parseInt(menuStatusBeanList.get(i).getStatus());
                                        tv_lyyp.setText(getOnOff(menuStatusBeanList.get(i).getStatus()));
                                    }
                                    if (menuStatusBeanList.get(i).getCmd().equals("2004")) {
                                        wdrIndex = Integer.parseInt(menuStatusBeanList.get(i).getStatus());
                                        tv_wdr.setText(getOnOff(menuStatusBeanList.get(i).getStatus()));
                                    }
                                    if (menuStatusBeanList.get(i).getCmd().equals("2012")) {
                                        zdlzIndex = Integer.parseInt(menuStatusBeanList.get(i).getStatus());
                                        tv_zdlz.setText(getOnOff(menuStatusBeanList.get(i).getStatus()));
                                    }
                                    if (menuStatusBeanList.get(i).getCmd().equals("2008")) {
                                        sjsyIndex = Integer.parseInt(menuStatusBeanList.get(i).getStatus());
                                        tv_sjsy.setText(getOnOff(menuStatusBeanList.get(i).getStatus()));
                                    }
                                    if (menuStatusBeanList.get(i).getCmd().equals("3042")) {
                                        sytsIndex = Integer.parseInt(menuStatusBeanList.get(i).getStatus());
                                        tv_syts.setText(getOnOff(menuStatusBeanList.get(i).getStatus()));
                                    }
                                    // The picture-in-picture layout uses six codes, 0 to 5, which
                                    // getHzh maps in the same order as the dialog array.
                                    if (menuStatusBeanList.get(i).getCmd().equals("3028")) {
                                        hzhIndex = Integer.parseInt(menuStatusBeanList.get(i).getStatus());
                                        tv_hzh.setText(getHzh(menuStatusBeanList.get(i).getStatus()));
                                    }
                                    if (menuStatusBeanList.get(i).getCmd().equals("2006")) {
                                        ydzcIndex = Integer.parseInt(menuStatusBeanList.get(i).getStatus());
                                        tv_ydzc.setText(getOnOff(menuStatusBeanList.get(i).getStatus()));
                                    }
                                }
                            } else {
                                // Reached when the reply parsed to nothing. The screen keeps
                                // whatever labels it showed before.
                                ToastUtil.showShort(RecordMenuActivity.this, "获取菜单状态失败");
                            }
                        }
                    });
                }
            }

            @Override
            public void failed(IOException e) {
                // Transport-level failure. The toast is posted to the UI thread, like all other
                // view work in these callbacks.
                Log.e("tag", "---------获取菜单状态失败---------");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(RecordMenuActivity.this, "获取菜单状态失败");
                    }
                });
            }
        });
    }

    /**
     * Requests the firmware version string with cmd 3012 and shows it when the reply's status is
     * "0". Otherwise the raw status is passed to RecordToastUtil. As in getMenuStatus, an
     * unsuccessful HTTP status produces no message.
     */
    private void getVersion() {
        //http://192.168.1.254/?custom=1&cmd=3012 获取记录仪版本号
        HttpClient.getInstance(context).get("http://" + Util.getDeciceIP() + "/?custom=1&cmd=3012", new HttpClient.MyCallback() {
            @Override
            public void success(Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String str = response.body().string();
                    Log.e("tag", "--getVersion---result--------" + str);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A reply containing "Page Not found" is dropped before parsing,
                            // leaving the previous version text in place.
                            if (str.contains("Page Not found")) {
                                return;
                            }
                            // A fresh XStream is built per reply. It maps the XML onto
                            // FwVersionBean through the bean's annotations and skips any elements
                            // the bean does not declare.
                            XStream xStream = new XStream(new DomDriver());
                            xStream.autodetectAnnotations(true);
                            xStream.processAnnotations(FwVersionBean.class);
                            xStream.ignoreUnknownElements();
                            // setupDefaultSecurity switches XStream to deny-by-default type
                            // permissions, and allowTypes then admits FwVersionBean alone. The
                            // parser therefore builds no other class from the reply text, so these
                            // two calls belong together.
                            XStream.setupDefaultSecurity(xStream);
                            xStream.allowTypes(new Class[]{FwVersionBean.class});
                            // Util.readReply receives the failure message text along with the
                            // parser. The handler stops when it returns null.
                            FwVersionBean bean = Util.readReply(context, xStream, str, "获取记录仪版本号失败");
                            if (bean == null)
                                return;
                            // Status "0" is the success value checked by every reply handler on
                            // this screen.
                            if (bean.getStatus().equals("0")) {
                                tv_version.setText(bean.getString());
                            } else {
                                RecordToastUtil.showShort(context, bean.getStatus());
                            }
                        }
                    });
                }
            }

            @Override
            public void failed(IOException e) {
                Log.e("tag", "---------获取记录仪版本号失败---------");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(context, "获取记录仪版本号失败");
                    }
                });
            }
        });
    }

    /**
     * Sends cmd 3011 after the user confirms in onClick, with a progress dialog shown for the
     * whole request. On status "0" it reloads the same three views that onResume loads, so every
     * label is read again.
     */
    private void setChuChuang() {
        showProgressDialog();
        //http://192.168.1.254/?custom=1&cmd=3011 恢复出厂
        HttpClient.getInstance(context).get("http://" + Util.getDeciceIP() + "/?custom=1&cmd=3011", new HttpClient.MyCallback() {
            @Override
            public void success(Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String str = response.body().string();
                    Log.e("tag", "-----result--------" + str);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is dismissed before parsing, so every exit below,
                            // including a null reply, closes it.
                            dismissProgressDialog();
                            XStream xStream = new XStream(new DomDriver());
                            xStream.autodetectAnnotations(true);
                            xStream.processAnnotations(RecordBaseBean.class);
                            xStream.ignoreUnknownElements();
                            XStream.setupDefaultSecurity(xStream);
                            xStream.allowTypes(new Class[]{RecordBaseBean.class});
                            // Same XStream setup as in getVersion, restricted to RecordBaseBean,
                            // which carries only the status checked next.
                            RecordBaseBean baseBean = Util.readReply(context, xStream, str, "恢复出厂设置失败");
                            if (baseBean == null)
                                return;
                            if (baseBean.getStatus().equals("0")) {
                                ToastUtil.showShort(context, "恢复出厂成功");
                                getMenuStatus();
                                getSSID();
                                getVersion();
                            } else {
                                // Any status other than "0" gets the same generic not-supported
                                // message, and the status value itself is not shown.
                                ToastUtil.showShort(context, "此设备好像不支持此命令");
                            }
                        }
                    });
                } else {
                    // A non-2xx response is routed into failed(), so the progress dialog is
                    // dismissed and the failure toast shown, as for a transport error. Without
                    // this, the spinner would stay up.
                    failed(new IOException("HTTP " + response.code()));
                }
            }

            @Override
            public void failed(IOException e) {
                Log.e("tag", "---------恢复出厂设置失败---------");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        ToastUtil.showShort(context, "恢复出厂设置失败");
                    }
                });
            }
        });
    }

    /**
     * Sends cmd 3010 with par 1 after confirmation. The flow matches setChuChuang, except that
     * success only shows a toast and rereads no labels.
     */
    private void setGSH() {
        showProgressDialog();
        //http://192.168.1.254/?custom=1&cmd=3010&par=1  格式化
        HttpClient.getInstance(context).get("http://" + Util.getDeciceIP() + "/?custom=1&cmd=3010&par=1", new HttpClient.MyCallback() {
            @Override
            public void success(Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String str = response.body().string();
                    Log.e("tag", "-----result--------" + str);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            XStream xStream = new XStream(new DomDriver());
                            xStream.autodetectAnnotations(true);
                            xStream.processAnnotations(RecordBaseBean.class);
                            xStream.ignoreUnknownElements();
                            XStream.setupDefaultSecurity(xStream);
                            xStream.allowTypes(new Class[]{RecordBaseBean.class});
                            RecordBaseBean baseBean = Util.readReply(context, xStream, str, "格式化失败");
                            if (baseBean == null)
                                return;
                            if (baseBean.getStatus().equals("0")) {
                                ToastUtil.showShort(context, "格式化成功");
                            } else {
                                ToastUtil.showShort(context, "此设备好像不支持此命令");
                            }
                        }
                    });
                } else {
                    // Same routing of HTTP errors into failed() as in setChuChuang, so the
                    // progress dialog always closes.
                    failed(new IOException("HTTP " + response.code()));
                }
            }

            @Override
            public void failed(IOException e) {
                Log.e("tag", "---------格式化失败---------");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        ToastUtil.showShort(context, "格式化失败");
                    }
                });
            }
        });
    }

    /**
     * Shows the SSID of the phone's current Wi-Fi connection, taken from WifiManager rather than
     * from the device's reply.
     */
    private void getSSID() {
        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        // strip the surrounding quotes of the SSID
        ssid = wifiInfo.getSSID();
        // The length check stops a lone quote character, which both starts and ends with a quote,
        // from reaching substring(1, 0). For example, the 8-character value "Camera" with its
        // quotes becomes Camera through substring(1, 7). An SSID reported without quotes is left
        // as is.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        tv_record_ssid.setText(ssid);
    }

    /**
     * Sends the new name with cmd 3003. The label is not refreshed on success, so the name row
     * keeps showing the phone's connected network until the next getSSID.
     */
    private void setSSID(String value) {
        //http://192.168.1.254/?custom=1&cmd=3003&str=xxxxx 设置SSID
        showProgressDialog();
        // Uri.encode percent-encodes the value, so spaces or an ampersand cannot split the query
        // string. For example, My Cam&1 is sent as My%20Cam%261.
        HttpClient.getInstance(context).get("http://" + Util.getDeciceIP() + "/?custom=1&cmd=3003&str=" + Uri.encode(value), new HttpClient.MyCallback() {
            @Override
            public void success(Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String str = response.body().string();
                    Log.e("tag", "-----result--------" + str);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            XStream xStream = new XStream(new DomDriver());
                            xStream.autodetectAnnotations(true);
                            xStream.processAnnotations(RecordBaseBean.class);
                            xStream.ignoreUnknownElements();
                            XStream.setupDefaultSecurity(xStream);
                            xStream.allowTypes(new Class[]{RecordBaseBean.class});
                            RecordBaseBean baseBean = Util.readReply(context, xStream, str, "修改记录仪名称失败");
                            if (baseBean == null)
                                return;
                            if (baseBean.getStatus().equals("0")) {
                                ToastUtil.showShort(context, "设置成功");
                            } else {
                                ToastUtil.showShort(context, "此设备好像不支持此命令");
                            }
                        }
                    });
                } else {
                    failed(new IOException("HTTP " + response.code()));
                }
            }

            @Override
            public void failed(IOException e) {
                Log.e("tag", "---------修改记录仪名称失败---------");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        ToastUtil.showShort(context, "修改记录仪名称失败");
                    }
                });
            }
        });
    }

    /**
     * Same flow as setSSID, with cmd 3004. No view shows the password, so success only shows a
     * toast.
     */
    private void setPswd(String value) {
        //http://192.168.1.254/?custom=1&cmd=3004&str=xxxxx 设置密码
        showProgressDialog();
        // The password is percent-encoded in the same way as the name in setSSID.
        HttpClient.getInstance(context).get("http://" + Util.getDeciceIP() + "/?custom=1&cmd=3004&str=" + Uri.encode(value), new HttpClient.MyCallback() {
            @Override
            public void success(Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String str = response.body().string();
                    Log.e("tag", "-----result--------" + str);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            XStream xStream = new XStream(new DomDriver());
                            xStream.autodetectAnnotations(true);
                            xStream.processAnnotations(RecordBaseBean.class);
                            xStream.ignoreUnknownElements();
                            XStream.setupDefaultSecurity(xStream);
                            xStream.allowTypes(new Class[]{RecordBaseBean.class});
                            RecordBaseBean baseBean = Util.readReply(context, xStream, str, "修改记录仪密码失败");
                            if (baseBean == null)
                                return;
                            if (baseBean.getStatus().equals("0")) {
                                ToastUtil.showShort(context, "设置成功");
                            } else {
                                ToastUtil.showShort(context, "此设备好像不支持此命令");
                            }
                        }
                    });
                } else {
                    failed(new IOException("HTTP " + response.code()));
                }
            }

            @Override
            public void failed(IOException e) {
                Log.e("tag", "---------修改记录仪密码失败---------");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        ToastUtil.showShort(context, "修改记录仪密码失败");
                    }
                });
            }
        });
    }

    /**
     * Shared writer for every choice dialog. It sends cmd with par set to the chosen position, so
     * picking the third video option sends cmd=2002&par=2. Neither value is encoded, and callers
     * pass only digit strings.
     */
    private void setNormal(String cmd, String par) {
        showProgressDialog();
        // Logged before sending, so the exact cmd and par reaching the device can be checked.
        String url = "http://" + Util.getDeciceIP() + "/?custom=1&cmd=" + cmd + "&par=" + par;
        Log.e("tag", "---url----" + url);
        HttpClient.getInstance(context).get(url, new HttpClient.MyCallback() {
            @Override
            public void success(Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String str = response.body().string();
                    Log.e("tag", "-----result--------" + str);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            XStream xStream = new XStream(new DomDriver());
                            xStream.autodetectAnnotations(true);
                            xStream.processAnnotations(RecordBaseBean.class);
                            xStream.ignoreUnknownElements();
                            XStream.setupDefaultSecurity(xStream);
                            xStream.allowTypes(new Class[]{RecordBaseBean.class});
                            RecordBaseBean baseBean = Util.readReply(context, xStream, str, "修改失败");
                            if (baseBean == null)
                                return;
                            if (baseBean.getStatus().equals("0")) {
                                ToastUtil.showShort(context, "设置成功");
                                // Only the menu state is reread. That refreshes both the row label
                                // and its index, so the next dialog opens on the new choice.
                                getMenuStatus();
                            } else {
                                ToastUtil.showShort(context, "此设备好像不支持此命令");
                            }
                        }
                    });
                } else {
                    // HTTP errors go through failed(), as in the other writers, so the progress
                    // dialog is dismissed.
                    failed(new IOException("HTTP " + response.code()));
                }
            }

            @Override
            public void failed(IOException e) {
                Log.e("tag", "---------修改失败---------");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        ToastUtil.showShort(context, "修改失败");
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Destructive actions go through a confirmation dialog first, text settings through an
        // input dialog, and every other row through a single-choice list whose position setNormal
        // sends.
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.ll_chuchang:
                // The factory reset runs only from the positive button. Cancel, back or an outside
                // tap just closes the dialog.
                AlertDialog.Builder builder0 = new AlertDialog.Builder(context);
                builder0.setTitle("提示");
                builder0.setMessage("是否要恢复出厂设置？");
                builder0.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setChuChuang();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).setCancelable(true).create().show();
                break;
            case R.id.ll_gsh:
                // Formatting is guarded by the same confirm-or-cancel dialog before setGSH is
                // called.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setTitle("提示");
                builder1.setMessage("是否格式化SD卡？");
                builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setGSH();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).setCancelable(true).create().show();
                break;
            case R.id.ll_record_ssid:
                // The text box is pre-filled with the SSID read by getSSID. Input is trimmed, and
                // an empty result only shows a toast. The dialog closes either way, because
                // AlertDialog buttons dismiss it after their listener runs.
                final EditText inputServer = new EditText(context);
                inputServer.setText(ssid);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("记录仪名称").setView(inputServer).setNegativeButton(
                        "取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.setPositiveButton("修改", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String value = inputServer.getText().toString().trim();
                        if (TextUtils.isEmpty(value)) {
                            ToastUtil.showShort(RecordMenuActivity.this, "请输入记录仪名称");
                        } else {
                            setSSID(value);
                        }
                    }
                });
                builder.show();
                break;
            case R.id.ll_record_pswd:
                // Same input pattern for the password, pre-filled from pswd and trimmed before the
                // empty check.
                final EditText inputServer2 = new EditText(context);
                inputServer2.setText(pswd);
                AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                builder2.setTitle("记录仪密码").setView(inputServer2).setNegativeButton(
                        "取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder2.setPositiveButton("修改", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String value = inputServer2.getText().toString().trim();
                        if (TextUtils.isEmpty(value)) {
                            ToastUtil.showShort(RecordMenuActivity.this, "请输入记录仪新密码");
                        } else {
                            setPswd(value);
                        }
                    }
                });
                builder2.show();
                break;
            case R.id.ll_video_fbl:
                AlertDialog.Builder builder3 = new AlertDialog.Builder(context);
                // The array order must match the status digits decoded by getSPFBL, because the
                // dialog position is sent as par and the checked index came from the status.
                String[] array3 = {"1080P+VGA", "720P+VGA", "WVGA+VGA"};
                builder3.setTitle("视频分辨率");
                builder3.setSingleChoiceItems(array3, spfblIndex,
                        new DialogInterface.OnClickListener() {
                            // which is the tapped position. The list closes at once, and
                            // setNormal's own progress dialog covers the request.
                            public void onClick(DialogInterface dialog, int which) {
                                setNormal("2002", which + "");
                                dialog.dismiss();
                            }
                        });
                builder3.setCancelable(true);
                builder3.create().show();
                break;
            case R.id.ll_photo_fbl:
                AlertDialog.Builder builder4 = new AlertDialog.Builder(context);
                // Seven photo sizes at positions 0 to 6, matching getZPFBL. Choosing 5M sends
                // par=3.
                String[] array4 = {"12M", "10M", "8M", "5M", "3M", "2MHD", "VGA"};
                builder4.setTitle("照片分辨率");
                builder4.setSingleChoiceItems(array4, zpfblIndex,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                setNormal("1002", which + "");
                                dialog.dismiss();
                            }
                        });
                builder4.setCancelable(true);
                builder4.create().show();
                break;
            case R.id.ll_pzgy:
                AlertDialog.Builder builder5 = new AlertDialog.Builder(context);
                // Four levels at positions 0 to 3, matching getPZGY. The first entry sends par=0.
                String[] array5 = {"关闭", "低", "中", "高"};
                builder5.setTitle("碰撞感应");
                builder5.setSingleChoiceItems(array5, pzgyIndex,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                setNormal("2011", which + "");
                                dialog.dismiss();
                            }
                        });
                builder5.setCancelable(true);
                builder5.create().show();
                break;
            case R.id.ll_lzsc:
                AlertDialog.Builder builder6 = new AlertDialog.Builder(context);
                // Positions, not minutes, are sent. Choosing 3MIN sends par=2, which getLZSC later
                // maps back to 3MIN.
                String[] array6 = {"关闭", "1MIN", "3MIN", "4MIN"};
                builder6.setTitle("录制时长");
                builder6.setSingleChoiceItems(array6, lzscIndex,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                setNormal("2003", which + "");
                                dialog.dismiss();
                            }
                        });
                builder6.setCancelable(true);
                builder6.create().show();
                break;
            case R.id.ll_tclx:
                AlertDialog.Builder builder7 = new AlertDialog.Builder(context);
                // Six entries matching getTCLX. Choosing 5FPS sends par=4, not 5.
                String[] array7 = {"关闭", "1FPS", "2FPS", "3FPS", "5FPS", "10FPS"};
                builder7.setTitle("停车录像");
                builder7.setSingleChoiceItems(array7, tclxIndex,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                setNormal("3040", which + "");
                                dialog.dismiss();
                            }
                        });
                builder7.setCancelable(true);
                builder7.create().show();
                break;
            case R.id.ll_tclxsc:
                AlertDialog.Builder builder8 = new AlertDialog.Builder(context);
                // Five durations at positions 0 to 4, matching getTCLXSC. There is no off entry,
                // so par=0 means the first duration.
                String[] array8 = {"12H(12小时)", "24H(24小时)", "48H(48小时)", "72H(72小时)", "96H(96小时)"};
                builder8.setTitle("停车录像时长");
                builder8.setSingleChoiceItems(array8, tclxscIndex,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                setNormal("3041", which + "");
                                dialog.dismiss();
                            }
                        });
                builder8.setCancelable(true);
                builder8.create().show();
                break;
            case R.id.ll_tcjk:
                AlertDialog.Builder builder9 = new AlertDialog.Builder(context);
                // Same four-level list and encoding as the row with cmd 2011, mapped back by
                // getTCJK.
                String[] array9 = {"关闭", "低", "中", "高"};
                builder9.setTitle("停车监控");
                builder9.setSingleChoiceItems(array9, tcjkIndex,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                setNormal("3038", which + "");
                                dialog.dismiss();
                            }
                        });
                builder9.setCancelable(true);
                builder9.create().show();
                break;
            case R.id.ll_lyyp:
                AlertDialog.Builder builder10 = new AlertDialog.Builder(context);
                // Two-entry list with position 0 for off and 1 for on, matching getOnOff. The same
                // shape repeats for the five switch rows below, which differ only in cmd and
                // index.
                String[] array10 = {"关闭", "开启"};
                builder10.setTitle("录影音频");
                builder10.setSingleChoiceItems(array10, lyypIndex,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                setNormal("2007", which + "");
                                dialog.dismiss();
                            }
                        });
                builder10.setCancelable(true);
                builder10.create().show();
                break;
            case R.id.ll_wdr:
                AlertDialog.Builder builder11 = new AlertDialog.Builder(context);
                String[] array11 = {"关闭", "开启"};
                builder11.setTitle("WDR");
                builder11.setSingleChoiceItems(array11, wdrIndex,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                setNormal("2004", which + "");
                                dialog.dismiss();
                            }
                        });
                builder11.setCancelable(true);
                builder11.create().show();
                break;
            case R.id.ll_zdlz:
                AlertDialog.Builder builder12 = new AlertDialog.Builder(context);
                String[] array12 = {"关闭", "开启"};
                builder12.setTitle("自动录制");
                builder12.setSingleChoiceItems(array12, zdlzIndex,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                setNormal("2012", which + "");
                                dialog.dismiss();
                            }
                        });
                builder12.setCancelable(true);
                builder12.create().show();
                break;
            case R.id.ll_sjsy:
                AlertDialog.Builder builder13 = new AlertDialog.Builder(context);
                String[] array13 = {"关闭", "开启"};
                builder13.setTitle("时间水印");
                builder13.setSingleChoiceItems(array13, sjsyIndex,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                setNormal("2008", which + "");
                                dialog.dismiss();
                            }
                        });
                builder13.setCancelable(true);
                builder13.create().show();
                break;
            case R.id.ll_syts:
                AlertDialog.Builder builder14 = new AlertDialog.Builder(context);
                String[] array14 = {"关闭", "开启"};
                builder14.setTitle("声音提示");
                builder14.setSingleChoiceItems(array14, sytsIndex,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                setNormal("3042", which + "");
                                dialog.dismiss();
                            }
                        });
                builder14.setCancelable(true);
                builder14.create().show();
                break;
            case R.id.ll_hzh:
                AlertDialog.Builder builder15 = new AlertDialog.Builder(context);
                // Six layouts at positions 0 to 5, matching getHzh. Choosing 2T2F sends par=3.
                String[] array15 = {"1T1F", "1T1B2S", "1T1S2B", "2T2F", "2T1B2S", "2T1S2B"};
                builder15.setTitle("画中画格式");
                builder15.setSingleChoiceItems(array15, hzhIndex,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                setNormal("3028", which + "");
                                dialog.dismiss();
                            }
                        });
                builder15.setCancelable(true);
                builder15.create().show();
                break;
            case R.id.ll_ydzc:
                AlertDialog.Builder builder16 = new AlertDialog.Builder(context);
                // Last on/off switch, cmd 2006. Its status is read back through getOnOff into
                // ydzcIndex.
                String[] array16 = {"关闭", "开启"};
                builder16.setTitle("移动侦测");
                builder16.setSingleChoiceItems(array16, ydzcIndex,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                setNormal("2006", which + "");
                                dialog.dismiss();
                            }
                        });
                builder16.setCancelable(true);
                builder16.create().show();
                break;
        }
    }

    /**
     * Maps a status digit to the label used in the video dialog. Any other value gives an empty
     * string rather than an error.
     */
    private String getSPFBL(String cmdStatus) {
        String status = "";
        switch (cmdStatus) {
            case "0":
                status = "1080P+VGA";
                break;
            case "1":
                status = "720P+VGA";
                break;
            case "2":
                status = "WVGA+VGA";
                break;
        }
        return status;
    }

    /**
     * Same position-to-label mapping as the photo dialog array. For example, "6" becomes VGA, and
     * anything outside 0 to 6 becomes empty.
     */
    private String getZPFBL(String cmdStatus) {
        String status = "";
        switch (cmdStatus) {
            case "0":
                status = "12M";
                break;
            case "1":
                status = "10M";
                break;
            case "2":
                status = "8M";
                break;
            case "3":
                status = "5M";
                break;
            case "4":
                status = "3M";
                break;
            case "5":
                status = "2MHD";
                break;
            case "6":
                status = "VGA";
                break;
        }
        return status;
    }

    /**
     * Labels for the four sensitivity levels. They must stay in step with the 2011 dialog array.
     */
    private String getPZGY(String cmdStatus) {
        String status = "";
        switch (cmdStatus) {
            case "0":
                status = "关闭";
                break;
            case "1":
                status = "低";
                break;
            case "2":
                status = "中";
                break;
            case "3":
                status = "高";
                break;
        }
        return status;
    }

    /**
     * Code 3 maps to 4MIN, which shows that codes are list positions rather than durations.
     */
    private String getLZSC(String cmdStatus) {
        String status = "";
        switch (cmdStatus) {
            case "0":
                status = "关闭";
                break;
            case "1":
                status = "1MIN";
                break;
            case "2":
                status = "3MIN";
                break;
            case "3":
                status = "4MIN";
                break;
        }
        return status;
    }

    /**
     * Code 4 maps to 5FPS and code 5 to 10FPS, so the frame rate cannot be derived from the code
     * number.
     */
    private String getTCLX(String cmdStatus) {
        String status = "";
        switch (cmdStatus) {
            case "0":
                status = "关闭";
                break;
            case "1":
                status = "1FPS";
                break;
            case "2":
                status = "2FPS";
                break;
            case "3":
                status = "3FPS";
                break;
            case "4":
                status = "5FPS";
                break;
            case "5":
                status = "10FPS";
                break;
        }
        return status;
    }

    /**
     * Code 0 is the shortest, 12-hour duration. Unlisted codes leave the label blank.
     */
    private String getTCLXSC(String cmdStatus) {
        String status = "";
        switch (cmdStatus) {
            case "0":
                status = "12H(12小时)";
                break;
            case "1":
                status = "24H(24小时)";
                break;
            case "2":
                status = "48H(48小时)";
                break;
            case "3":
                status = "72H(72小时)";
                break;
            case "4":
                status = "96H(96小时)";
                break;
        }
        return status;
    }

    /**
     * Identical mapping to getPZGY, kept separate for the 3038 setting.
     */
    private String getTCJK(String cmdStatus) {
        String status = "";
        switch (cmdStatus) {
            case "0":
                status = "关闭";
                break;
            case "1":
                status = "低";
                break;
            case "2":
                status = "中";
                break;
            case "3":
                status = "高";
                break;
        }
        return status;
    }

    /**
     * Shared by six switch settings. Only "0" and "1" are recognized.
     */
    private String getOnOff(String cmdStatus) {
        String status = "";
        switch (cmdStatus) {
            case "0":
                status = "关闭";
                break;
            case "1":
                status = "开启";
                break;
        }
        return status;
    }

    /**
     * Mirrors the 3028 dialog array. For example, "4" gives 2T1B2S.
     */
    private String getHzh(String cmdStatus) {
        String status = "";
        switch (cmdStatus) {
            case "0":
                status = "1T1F";
                break;
            case "1":
                status = "1T1B2S";
                break;
            case "2":
                status = "1T1S2B";
                break;
            case "3":
                status = "2T2F";
                break;
            case "4":
                status = "2T1B2S";
                break;
            case "5":
                status = "2T1S2B";
                break;
        }
        return status;
    }
}
