/*
 * Runs the account sign-up screen. On creation it shows a one-time notice dialog and posts for the
 * dictionary lists (country, province, purpose, education, trade, field, office type), copying
 * them into the list fields. Tapping a dictionary-backed field opens a RegisterPicker that writes
 * the chosen name into the field and the chosen code into the matching *Code field. Pressing
 * register checks the required inputs locally first. Only when that passes does it post an email
 * duplicate check, and only a status "0" reply there triggers the registration post. Success saves
 * the promotion code to preferences and hands the email and password back to the caller through
 * setResult before finishing.
 */
package com.zalvador.meteodata.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvador.meteodata.bean.RegisterDictInfo;
import com.zalvador.meteodata.bean.res.NormalRes;
import com.zalvador.meteodata.bean.res.UserInfo;
import com.zalvador.meteodata.data.UrlData;
import com.zalvador.meteodata.ui.RegisterPicker;
import com.zalvador.meteodata.utils.GsonUtils;
import com.zalvador.meteodata.utils.ToastUtils;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.utils.http.OkHttpUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * 账号注册
 */
public class RegisterActivity extends WBaseAct implements View.OnClickListener {

    /** 获取联系人信息成功 */
    protected static final int SUCCESS_GET_CONTACT = 0;
    /** 获取联系人信息失败 */
    protected static final int FAILURE_GET_CONTACT = 1;

    /**
     * Seven of these fields (country, province, purpost, edudtionLevel, tradeType, fieldtypeid,
     * officetype) are filled by the picker and also act as its click targets. Their text is the
     * display name, while the value sent to the server is the code held in the matching *Code
     * field.
     */
    private EditText et_reg_invite, et_reg_username, et_reg_pwd, et_reg_repwd, et_reg_mobile_phone, et_reg_name,
            et_reg_country, et_reg_province, et_reg_purpost, et_reg_edudtionLevel, et_reg_major, et_reg_fieldtypeid,
            et_reg_tradeType, et_reg_enterprise, et_reg_officetype, et_reg_address, et_reg_code, et_reg_phone,
            et_reg_fax;
    private RelativeLayout btn_rg;
    TextView tv_comment1, tv_comment2;
    static Context context;

    /**
     * Not read or written anywhere in this class.
     */
    Map<String, String> editTxtMap = new HashMap<String, String>();
    RegisterDictInfo info;
    /**
     * These lists start empty and are filled only by the dictionary response. Until it arrives,
     * onClick sees size 0 and refuses to open a picker.
     */
    ArrayList<RegisterDictInfo.NameAndCode> tradeType = new ArrayList<RegisterDictInfo.NameAndCode>();
    ArrayList<RegisterDictInfo.NameAndCode> edudtionLevel = new ArrayList<RegisterDictInfo.NameAndCode>();
    ArrayList<RegisterDictInfo.NameAndCode> officetype = new ArrayList<RegisterDictInfo.NameAndCode>();
    ArrayList<RegisterDictInfo.NameAndCode> provice = new ArrayList<RegisterDictInfo.NameAndCode>();
    ArrayList<RegisterDictInfo.NameAndCode> fieldtypeid = new ArrayList<RegisterDictInfo.NameAndCode>();
    ArrayList<RegisterDictInfo.NameAndCode> purpost = new ArrayList<RegisterDictInfo.NameAndCode>();
    ArrayList<RegisterDictInfo.NameAndCode> country = new ArrayList<RegisterDictInfo.NameAndCode>();

    /**
     * Snapshot of the required inputs, taken by getNeededEditTxt on each register click.
     * checkDataStyle, userregister and the result intent read these copies, not the fields.
     */
    String userName;
    String pwd;
    String rePwd;
    String mobile;
    String name;
    String nation;
    String province;
    String intent;
    String record;
    String major;
    /**
     * Codes default to the empty string, so a field never picked from is sent as "" rather than
     * null.
     */
    String countryCode = "";
    String provinceCode = "";
    String purpostCode = "";
    String edudtionLevelCode = "";
    String tradeTypeCode = "";
    String fieldtypeidCode = "";
    String officetypeCode = "";
    /**
     * Holds the notice dialog only while it is showing. Both the OK button and the back key
     * dismiss it and reset this to null.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewWithT(R.layout.act_register, true);
        context = getApplicationContext();
        // Views must be bound before the dialog and the request start, because click listeners
        // attach to fields looked up in initViews.
        initViews();
        showTipDialog();
        // The dictionary fetch is asynchronous, so the form is usable before the lists arrive.
        initDatas();
    }

    /**
     * Builds the notice dialog from view_tip_dialog, setting the body text and the button label in
     * code.
     */
    private void showTipDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.view_tip_dialog, null);
        TextView tipc = ((TextView) contentView.findViewById(R.id.tip_content));
        tipc.setText("目前用户注册暂只支持普通用户注册，个人实名、单位实名和教育科研实名用户请登录电脑端（data.cma.cn）进行注册");
        Button btnBug = (Button) contentView.findViewById(R.id.tip_ok);
        btnBug.setText("确认");
        btnBug.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        });
        // The null check stops a second dialog from opening while one is already stored.
        if (mDialog == null) {
            mDialog = new Dialog(this, R.style.CustomDialog);
            mDialog.setContentView(contentView);
            // With outside-touch cancel off, the OK button and the back key are the only ways out
            // that clear mDialog.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.getWindow().setGravity(Gravity.CENTER);
            mDialog.show();
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                            mDialog = null;
                        }
                    }
                    // Returning false leaves the back key unconsumed, so the dialog's default key
                    // handling still runs after mDialog is cleared.
                    return false;
                }
            });
        }

    }

    /**
     * Sets up the title bar with a left button wired to this activity's onClick, then binds the
     * footer notes and form fields.
     */
    public void initViews() {

        WTitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.bt_regist, WindowUtils.getDimensionSP(this, R.dimen.s18),
                getResources().getColor(R.color.color_common_text_h1));
        titleBar.setBackgroundResource(R.color.color_white);
        titleBar.setLeftButton(R.drawable.icon_login_back, this);
        btn_rg = (RelativeLayout) findViewById(R.id.btn_reg_register);
        tv_comment1 = (TextView) findViewById(R.id.tv_comment1);
        tv_comment2 = (TextView) findViewById(R.id.tv_comment2);

        // Html.fromHtml turns the font tags into color spans, so only the bracketed terms title
        // shows in the accent color.
        tv_comment1.setText(Html.fromHtml("注册用户即表示您同意 <font color=#3460bf>《中国气象数据网服务条款》</font>"));
        tv_comment2.setText(Html.fromHtml("更多的用户类型注册，请从中国气象数据网(<font color=#3460bf>data.cma.cn</font>) 注册 "));

        // initEditTexts must run before setClickListener, which calls setOnClickListener on the
        // fields it binds.
        initEditTexts();
        setClickListener();
    }

    public void setClickListener() {
        btn_rg.setOnClickListener(this);
        et_reg_country.setOnClickListener(this);
        et_reg_province.setOnClickListener(this);
        et_reg_purpost.setOnClickListener(this);
        et_reg_edudtionLevel.setOnClickListener(this);
        et_reg_tradeType.setOnClickListener(this);
        et_reg_fieldtypeid.setOnClickListener(this);
        et_reg_officetype.setOnClickListener(this);
    }

    /**
     * Several layout ids differ from the field names: et_reg_nation is country, et_reg_intent is
     * purpost, et_reg_record is edudtionLevel, et_reg_feild is fieldtypeid, et_reg_trade is
     * tradeType and et_reg_property is officetype. onClick switches on the layout ids.
     */
    public void initEditTexts() {
        et_reg_invite = (EditText) findViewById(R.id.et_reg_invite);
        et_reg_username = (EditText) findViewById(R.id.et_reg_username);
        et_reg_pwd = (EditText) findViewById(R.id.et_reg_pwd);
        et_reg_repwd = (EditText) findViewById(R.id.et_reg_repwd);
        et_reg_mobile_phone = (EditText) findViewById(R.id.et_reg_mobile_phone);
        et_reg_name = (EditText) findViewById(R.id.et_reg_name);
        et_reg_country = (EditText) findViewById(R.id.et_reg_nation);
        et_reg_province = (EditText) findViewById(R.id.et_reg_province);
        et_reg_purpost = (EditText) findViewById(R.id.et_reg_intent);
        et_reg_edudtionLevel = (EditText) findViewById(R.id.et_reg_record);
        et_reg_major = (EditText) findViewById(R.id.et_reg_major);
        et_reg_fieldtypeid = (EditText) findViewById(R.id.et_reg_feild);
        et_reg_tradeType = (EditText) findViewById(R.id.et_reg_trade);
        et_reg_enterprise = (EditText) findViewById(R.id.et_reg_enterprise);
        et_reg_officetype = (EditText) findViewById(R.id.et_reg_property);
        et_reg_address = (EditText) findViewById(R.id.et_reg_address);
        et_reg_code = (EditText) findViewById(R.id.et_reg_code);
        et_reg_phone = (EditText) findViewById(R.id.et_reg_phone);
        et_reg_fax = (EditText) findViewById(R.id.et_reg_fax);
    }

    public void initDatas() {
        getRegisdictInfo();
    }

    /**
     * Reads only the required fields. The optional ones (invite, enterprise, address, code, phone,
     * fax) are read later in userregister.
     */
    private void getNeededEditTxt() {
        userName = et_reg_username.getText().toString();
        pwd = et_reg_pwd.getText().toString();
        rePwd = et_reg_repwd.getText().toString();
        mobile = et_reg_mobile_phone.getText().toString();
        name = et_reg_name.getText().toString();
        nation = et_reg_country.getText().toString();
        province = et_reg_province.getText().toString();
        intent = et_reg_purpost.getText().toString();
        record = et_reg_edudtionLevel.getText().toString();
        major = et_reg_major.getText().toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.btn_reg_register:
            // 必填项不能为空，用户名需为有效邮箱，密码需超过8位且同时含字母和数字，两次输入一致
            getNeededEditTxt();
            // All rules must hold in one expression. For example, pwd "abc12345" has a letter and
            // a digit but length 8, so it fails length > 8 and falls to checkDataStyle.
            // "abc123456" (length 9) passes if it also equals rePwd.
            if (!TextUtils.isEmpty(userName) && checkEmail(userName) && !TextUtils.isEmpty(pwd)
                    && !TextUtils.isEmpty(rePwd) && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(name)
                    && !TextUtils.isEmpty(nation) && !TextUtils.isEmpty(province) && !TextUtils.isEmpty(intent)
                    && !TextUtils.isEmpty(record) && !TextUtils.isEmpty(major) && hasLetter(pwd) && hasDigit(pwd)
                    && pwd.length() > 8 && pwd.equals(rePwd)) {

                // 最后检查email是否重复
                doCheckEmail();

            } else {
                // Reports only the first failing rule, so the user fixes one problem per tap.
                checkDataStyle();
            }
            break;
        case R.id.et_reg_feild:
            // Each picker case follows this shape. A non-empty list opens the picker. An empty
            // list disables the field, which then gets no more clicks, and nothing here enables it
            // again, so reopening the screen is the way to retry, as the toast says.
            if (fieldtypeid != null && fieldtypeid.size() > 0) {
                et_reg_fieldtypeid.setEnabled(true);
                selectorEditClick(fieldtypeid, "fieldtypeid");
            } else {
                et_reg_fieldtypeid.setEnabled(false);
                ToastUtils.showShortToast(getApplicationContext(), "获取字典信息失败，请重新进入界面");
            }
            break;
        case R.id.et_reg_intent:
            if (purpost != null && purpost.size() > 0) {
                et_reg_purpost.setEnabled(true);
                selectorEditClick(purpost, "purpost");
            } else {
                et_reg_purpost.setEnabled(false);
                ToastUtils.showShortToast(getApplicationContext(), "获取字典信息失败，请重新进入界面");
            }
            break;
        case R.id.et_reg_nation:
            if (country != null && country.size() > 0) {
                et_reg_country.setEnabled(true);
                selectorEditClick(country, "country");
            } else {
                et_reg_country.setEnabled(false);
                ToastUtils.showShortToast(getApplicationContext(), "获取字典信息失败，请重新进入界面");
            }
            break;
        case R.id.et_reg_property:
            if (officetype != null && officetype.size() > 0) {
                et_reg_officetype.setEnabled(true);
                selectorEditClick(officetype, "officetype");
            } else {
                et_reg_officetype.setEnabled(false);
                ToastUtils.showShortToast(getApplicationContext(), "获取字典信息失败，请重新进入界面");
            }
            break;
        case R.id.et_reg_province:
            if (provice != null && provice.size() > 0) {
                et_reg_province.setEnabled(true);
                selectorEditClick(provice, "provice");
            } else {
                et_reg_province.setEnabled(false);
                ToastUtils.showShortToast(getApplicationContext(), "获取字典信息失败，请重新进入界面");
            }
            break;
        case R.id.et_reg_record:
            if (edudtionLevel != null && edudtionLevel.size() > 0) {
                et_reg_edudtionLevel.setEnabled(true);
                selectorEditClick(edudtionLevel, "edudtionLevel");
            } else {
                et_reg_edudtionLevel.setEnabled(false);
                ToastUtils.showShortToast(getApplicationContext(), "获取字典信息失败，请重新进入界面");
            }
            break;
        case R.id.et_reg_trade:
            if (tradeType != null && tradeType.size() > 0) {
                et_reg_tradeType.setEnabled(true);
                selectorEditClick(tradeType, "tradeType");
            } else {
                et_reg_tradeType.setEnabled(false);
                ToastUtils.showShortToast(getApplicationContext(), "获取字典信息失败，请重新进入界面");
            }
            break;
        // A click from a view with id -1001 closes the screen. The slide_out_right exit animation
        // replaces the default transition.
        case -1001:
            finish();
            this.overridePendingTransition(R.anim.slide_null, R.anim.slide_out_right);
            break;
        }
    }

    /**
     * Checks the same rules as onClick in a fixed order and toasts the first one broken. Emptiness
     * comes before format, and password match comes before length.
     */
    private void checkDataStyle() {
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShortToast(this, "用户名（有效邮箱）不能为空");
        } else if (!checkEmail(userName)) {
            ToastUtils.showShortToast(this, "用户名需填写有效邮箱");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShortToast(this, "用户密码不能为空");
        } else if (TextUtils.isEmpty(rePwd)) {
            ToastUtils.showShortToast(this, "密码确认不能为空");
        } else if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShortToast(this, "手机号码不能为空");
        } else if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(this, "用户真实姓名不能为空");
        } else if (TextUtils.isEmpty(nation)) {
            ToastUtils.showShortToast(this, "国家不能为空");
        } else if (TextUtils.isEmpty(province)) {
            ToastUtils.showShortToast(this, "省不能为空");
        } else if (TextUtils.isEmpty(intent)) {
            ToastUtils.showShortToast(this, "使用目的不能为空");
        } else if (TextUtils.isEmpty(record)) {
            ToastUtils.showShortToast(this, "学历不能为空");
        } else if (TextUtils.isEmpty(major)) {
            ToastUtils.showShortToast(this, "专业不能为空");
        } else if (!pwd.equals(rePwd)) {
            ToastUtils.showShortToast(this, "密码输入不一致");
        } else if (!(pwd.length() > 8)) {
            ToastUtils.showShortToast(this, "密码需为8位以上数字及字母");
        } else if (!(hasLetter(pwd) && hasDigit(pwd))) {
            ToastUtils.showShortToast(this, "密码需为8位以上数字及字母");
        }
    }

    private static boolean checkEmail(String email) {
        String check = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(email);
        return matcher.matches();
    }

    /**
     * The .* on each side lets one ASCII letter anywhere make the match succeed. "12345678" gives
     * false and "1234567a" gives true. Non-ASCII letters do not count.
     */
    public boolean hasLetter(String content) {
        boolean flg = false;
        String s = ".*[a-zA-Z]+.*";
        Matcher m = Pattern.compile(s).matcher(content);
        if (m.matches()) {
            flg = true;
        }
        return flg;
    }

    /**
     * Same pattern as hasLetter but for digits, so "abcdefgh" gives false and "abcdefg1" gives
     * true.
     */
    public boolean hasDigit(String content) {
        boolean flg = false;
        String s = ".*\\d+.*";
        Matcher m = Pattern.compile(s).matcher(content);
        if (m.matches()) {
            flg = true;
        }
        return flg;
    }

    /**
     * Opens a RegisterPicker over the given list. Bundle keys carry the type as a suffix, for
     * example "bean_listcountry", and the selection starts at index 0.
     */
    public void selectorEditClick(ArrayList<RegisterDictInfo.NameAndCode> list, final String type) {
        RegisterPicker newFragment = new RegisterPicker();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("list_index" + type, 0);
        bundle.putParcelableArrayList("bean_list" + type, list);
        newFragment.setArguments(bundle);
        newFragment.show(getSupportFragmentManager(), "RegisterPicker");
        // The listener is attached right after show(). It runs when the user confirms and uses
        // type to decide which field and code to fill.
        newFragment.setConfirmInterface(new RegisterPicker.ConfirmInterface() {
            @Override
            public void onConfirmInterface(RegisterDictInfo.NameAndCode bean, String wheel, int position) {
                // The type strings must match the ones passed from onClick, including the spelling
                // "provice". Any other type changes nothing.
                switch (type) {
                case "country":
                    et_reg_country.setText(bean.getN());
                    countryCode = bean.getC();
                    break;
                case "provice":
                    et_reg_province.setText(bean.getN());
                    provinceCode = bean.getC();
                    break;
                case "purpost":// 使用目的
                    et_reg_purpost.setText(bean.getN());
                    purpostCode = bean.getC();
                    break;
                case "edudtionLevel": // 学历
                    et_reg_edudtionLevel.setText(bean.getN());
                    edudtionLevelCode = bean.getC();
                    break;
                case "tradeType":
                    et_reg_tradeType.setText(bean.getN());
                    tradeTypeCode = bean.getC();
                    break;
                case "fieldtypeid":
                    et_reg_fieldtypeid.setText(bean.getN());
                    fieldtypeidCode = bean.getC();
                    break;
                case "officetype":
                    et_reg_officetype.setText(bean.getN());
                    officetypeCode = bean.getC();
                    break;
                }
            }

        });
    }

    /**
     * 获取字典信息
     */
    private void getRegisdictInfo() {
        // Posts with an empty parameter map. The progress bar shown here is closed in both
        // callbacks.
        String url = UrlData.regisdictinfo;
        Map<String, String> params = new HashMap<String, String>();
        showProgressBar();

        OkHttpUtils.postAsyn(url, params, this, new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onError(Call call, Exception e) {
                closeProgressBar();
            }

            @Override
            public void onResponse(String response) {
                closeProgressBar();
                NormalRes res = JSON.parseObject(response, NormalRes.class);
                // Status "0" is the only success value. Otherwise the server message is shown when
                // present, with a fixed fallback when the message or the whole reply is missing.
                if (res == null || !TextUtils.equals(res.getStatus(), "0")) {
                    if (res != null) {
                        String msg = res.getMessage();
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        } else {
                            showToast("获取字典出错，请重新进入获取");
                        }
                    } else {
                        showToast("获取字典出错，请重新进入获取");
                    }
                } else {
                    // The content string is parsed by GsonUtils, while the outer reply is parsed
                    // by fastjson.
                    info = GsonUtils.parser(res.getContent(), RegisterDictInfo.class);
                    // Each list is replaced only when the reply carries a non-empty one. A missing
                    // or empty list leaves the current contents, which stay empty on first load.
                    if (info.getCountry() != null && info.getCountry().size() > 0) {
                        country.clear();
                        country.addAll(info.getCountry());
                    }
                    if (info.getTradeType() != null && info.getTradeType().size() > 0) {
                        tradeType.clear();
                        tradeType.addAll(info.getTradeType());
                    }
                    if (info.getEdudtionLevel() != null && info.getEdudtionLevel().size() > 0) {
                        edudtionLevel.clear();
                        edudtionLevel.addAll(info.getEdudtionLevel());
                    }
                    if (info.getOfficetype() != null && info.getOfficetype().size() > 0) {
                        officetype.clear();
                        officetype.addAll(info.getOfficetype());
                    }
                    if (info.getProvice() != null && info.getProvice().size() > 0) {
                        provice.clear();
                        provice.addAll(info.getProvice());
                    }
                    if (info.getFieldtypeid() != null && info.getFieldtypeid().size() > 0) {
                        fieldtypeid.clear();
                        fieldtypeid.addAll(info.getFieldtypeid());
                    }
                    if (info.getPurpost() != null && info.getPurpost().size() > 0) {
                        purpost.clear();
                        purpost.addAll(info.getPurpost());
                    }
                }
            }
        });
    }

    /**
     * 查询email是否重复
     */
    private void doCheckEmail() {
        // Reads the username field again instead of the userName snapshot. The value goes both
        // into the URL path and into the usermail parameter.
        final String email = et_reg_username.getText().toString();
        String url = "http://m.data.cma.cn/app/Rest/userService/" + email + "/emailcheck";
        Map<String, String> params = new HashMap<String, String>();
        params.put("usermail", email);
        showProgressBar();

        OkHttpUtils.postAsyn(url, params, this, new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onError(Call call, Exception e) {
                closeProgressBar();
                showToast("网络请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                closeProgressBar();

                NormalRes res = JSON.parseObject(response, NormalRes.class);

                // Any non-"0" status prefixes the server message with the word for mailbox.
                // Registration is not attempted in that case.
                if (res == null || !TextUtils.equals(res.getStatus(), "0")) {
                    if (res != null) {
                        String msg = res.getMessage();
                        if (!TextUtils.isEmpty(msg)) {
                            showToast("邮箱" + msg);
                        } else {
                            showToast("未知错误，请检查您输入的邮箱");
                        }
                    } else {
                        showToast("未知错误，请检查您输入的邮箱");
                    }
                } else {
                    // Registration starts only from this success branch, so it always follows a
                    // passed local check and a passed email check.
                    userregister();
                }
            }
        });
    }

    /**
     * The local userName shadows the field. It holds the real name from et_reg_name and is sent as
     * "username", while this.userName, the email snapshot, is sent as "email".
     */
    private void userregister() {
        String promotionCode = "" + et_reg_invite.getText().toString();
        String office = "" + et_reg_enterprise.getText().toString();
        String address = "" + et_reg_address.getText().toString();
        String postCode = "" + et_reg_code.getText().toString();
        String telePhone = "" + et_reg_phone.getText().toString();
        String faxNum = "" + et_reg_fax.getText().toString();
        String userName = "" + et_reg_name.getText().toString();

        // Keys are sent exactly as written here, including the mixed-case ones such as Used2,
        // EdudtionLevel, Professional and TradeType.
        JSONObject userinfo = new JSONObject();
        userinfo.put("promotionCode", promotionCode);
        userinfo.put("email", this.userName);
        userinfo.put("password", pwd);

        // excehange the code
        userinfo.put("country", countryCode);
        userinfo.put("province", provinceCode);
        userinfo.put("Used2", purpostCode);
        userinfo.put("EdudtionLevel", edudtionLevelCode);
        // major is typed text, not a picked dictionary entry, so it is sent as entered with no
        // code lookup.
        userinfo.put("Professional", major);
        userinfo.put("fieldtypeid", fieldtypeidCode);
        userinfo.put("TradeType", tradeTypeCode);

        userinfo.put("office", office);
        userinfo.put("officetype", officetypeCode);
        userinfo.put("address", address);
        userinfo.put("postcode", postCode);
        userinfo.put("telephone", telePhone);
        userinfo.put("username", userName);
        userinfo.put("webid", "app");
        // mobile and pwd come from the snapshot taken at the register click, not from the fields
        // as they are now.
        userinfo.put("mobile", mobile);
        userinfo.put("faxnum", faxNum);

        String userregisterUrl = "http://m.data.cma.cn/app/Rest/userService/userregister";
        Map<String, String> params = new HashMap<String, String>();
        // The whole user object travels as one form parameter, userinfo, holding fastjson's JSON
        // text.
        params.put("userinfo", userinfo.toJSONString());

        showProgressBar();

        OkHttpUtils.postAsyn(userregisterUrl, params, this, new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onError(Call call, Exception e) {
                closeProgressBar();
                showToast("网络请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                closeProgressBar();
                NormalRes res = JSON.parseObject(response, NormalRes.class);

                if (res == null || !TextUtils.equals(res.getStatus(), "0")) {
                    if (res != null) {
                        String msg = res.getMessage();
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        } else {
                            showToast("未知错误，请检查您输入的是否有错");
                        }
                    } else {
                        showToast("未知错误，请检查您输入的是否有错");
                    }
                } else {
                    // A status "0" reply whose content does not parse to a UserInfo leaves the
                    // screen open with no toast.
                    UserInfo info = JSON.parseObject(res.getContent(), UserInfo.class);
                    if (info != null) {
                        ToastUtils.showShortToast(context, "注册成功");
                        // commit() writes the promotion code to the user_info preferences
                        // synchronously before the result is set.
                        SharedPreferences sp = getSharedPreferences("user_info", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("promotion_code", info.getPromotionCode());
                        editor.commit();
                        Intent intent = new Intent();
                        // The caller receives the email and password under these two extra keys
                        // with RESULT_OK, taken from the click-time snapshot.
                        intent.putExtra("useremail_from_register", RegisterActivity.this.userName);
                        intent.putExtra("pwd_from_register", RegisterActivity.this.pwd);
                        RegisterActivity.this.setResult(RESULT_OK,intent);
                        RegisterActivity.this.finish();
                    }
                }// end else
            }// end onresponse
        });
    }

    /**
     * Both lifecycle overrides only call super, so nothing is saved or restored across pause and
     * resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
