/*
 * Lets the signed-in user view and edit their profile. It fills a list of labelled rows from a
 * UserShow.UserShowData that is either passed in the launching intent or fetched from the server,
 * and each tapped row opens its own editor. Free-text fields go to UpdateNameActivity and come
 * back through onActivityResult. Height, income, love status and sexual orientation use
 * single-wheel dialogs, district and hometown use a linked province/city wheel pair kept in sync
 * through onChanged, and birthday uses a date picker. House and car flags are flipped and sent to
 * the server at once, and finish hands the edited object back when a change was made.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.FilesUpload;
import com.evdaza.myosotis.model.UserShow;
import com.evdaza.myosotis.util.CityDataLoader;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.ImageOptions;
import com.evdaza.myosotis.widget.wheel.WheelChangedListener;
import com.evdaza.myosotis.widget.wheel.WheelView;
import com.evdaza.myosotis.widget.wheel.adapter.ArrayWheelAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click handler for every row and as the change listener for both region wheels, so
 * onClick tells sources apart by view id and onChanged by wheel identity.
 */
public class UpdateDataActivity extends BaseActivity implements View.OnClickListener, WheelChangedListener {

    /**
     * Profile being edited. After initData it holds the intent extra, or stays null until the load
     * callback fills it; most click branches dereference it, so it must be set before those rows
     * are tapped.
     */
    UserShow.UserShowData userData;

    TextView sexualView;
    ImageView avatarView;
    private TextView nicknameView;
    private TextView districtView;
    private TextView hometownView;
    private TextView schoolView;
    private TextView professionView;
    private TextView phoneView;
    private TextView wechatView;
    private TextView qqView;
    private TextView birthdayView;
    TextView statureView;
    TextView incomeView;
    private TextView sexView;
    TextView loveStatusView;
    private TextView declarationView;
    private TextView houseView;
    private TextView carView;

    /**
     * Province names from CityDataLoader. updateCityWheel calls size() on regionMap's entry for
     * the shown province, so each name here needs a matching key in regionMap.
     */
    String[] provinces;
    /**
     * Replaced with new wheels each time showRegionPicker runs; onChanged compares against these
     * fields, so only the wheels of the most recently opened region dialog are recognised.
     */
    WheelView provinceWheel;
    WheelView cityWheel;
    /**
     * Starts as an empty map and is replaced by the loader's map in initData.
     */
    Map<String, ArrayList<String>> regionMap = new HashMap<>();
    String[]incomeOptions;

    // seconds since the epoch
    long birthday = 788889600L;
    /**
     * Province currently shown on provinceWheel; only updateCityWheel assigns it.
     */
    String selectedProvince = "";

    /**
     * City picked on cityWheel; it is assigned only in onChanged when the city wheel moves, and
     * otherwise keeps its previous value.
     */
    String selectedCity = "";
    /**
     * Shared by showBirthdayPicker, which seeds it from birthday, and saveBirthday, which reads
     * the chosen date back out of it.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Positions preselected in the wheel dialogs. onClick sets each one only when the row's
     * current text matches an option, so a row showing a hint leaves the field at its last value.
     */
    int loveStatusIndex;
    int sexualIndex;
    int heightIndex;
    int incomeIndex;

    /**
     * Set by any OK result from a sub-editor and by each house or car toggle; finish returns
     * userData to the caller only when it is true.
     */
    boolean modified = false;

    @Override
    protected void initData() {
        super.initData();
        Intent intent = this.getIntent();
        if (intent != null) {
            // The profile is passed as a Serializable extra under "data"; without it userData
            // stays null and the server load path is taken below.
            userData = (UserShow.UserShowData) intent.getSerializableExtra("data");
        }
        // Lookup tables are loaded before any row can be tapped, so the region and income pickers
        // have their options ready.
        provinces = CityDataLoader.getInstance().getProvinceNames();
        regionMap = CityDataLoader.getInstance().getCityMap();
        incomeOptions = getResources().getStringArray(R.array.income);

        // Clicks are attached to the row layouts rather than to the value views, so tapping
        // anywhere on a row reaches onClick.
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.update_nickname_layout).setOnClickListener(this);
        findViewById(R.id.update_birthday_layout).setOnClickListener(this);
        findViewById(R.id.update_stature_layout).setOnClickListener(this);
        findViewById(R.id.update_district_layout).setOnClickListener(this);
        findViewById(R.id.update_hometown_layout).setOnClickListener(this);
        findViewById(R.id.update_school_layout).setOnClickListener(this);
        findViewById(R.id.update_profession_layout).setOnClickListener(this);
        findViewById(R.id.update_income_layout).setOnClickListener(this);
        findViewById(R.id.update_room_layout).setOnClickListener(this);
        findViewById(R.id.update_car_layout).setOnClickListener(this);
        findViewById(R.id.update_love_status_layout).setOnClickListener(this);
        findViewById(R.id.update_phone_layout).setOnClickListener(this);
        findViewById(R.id.update_wechat_layout).setOnClickListener(this);
        findViewById(R.id.update_qq_layout).setOnClickListener(this);
        findViewById(R.id.update_avatar_layout).setOnClickListener(this);
        findViewById(R.id.update_sexual_layout).setOnClickListener(this);
        findViewById(R.id.update_declaration_layout).setOnClickListener(this);
        avatarView = (ImageView) findViewById(R.id.update_avatar);
        nicknameView = (TextView) findViewById(R.id.update_nickname);
        birthdayView = (TextView) findViewById(R.id.update_birthday);
        statureView = (TextView) findViewById(R.id.update_stature);
        districtView = (TextView) findViewById(R.id.update_district);
        hometownView = (TextView) findViewById(R.id.update_hometown);
        phoneView = (TextView) findViewById(R.id.update_phone);
        wechatView = (TextView) findViewById(R.id.update_wechat);
        qqView = (TextView) findViewById(R.id.update_qq);
        schoolView = (TextView) findViewById(R.id.update_school);
        sexView = (TextView) findViewById(R.id.update_sex);
        professionView = (TextView) findViewById(R.id.update_profession);
        incomeView = (TextView) findViewById(R.id.update_income);
        loveStatusView = (TextView) findViewById(R.id.update_love_status);
        sexualView =(TextView) findViewById(R.id.update_sexual);
        declarationView= (TextView) findViewById(R.id.update_declaration);
        houseView = (TextView) findViewById(R.id.update_room);
        carView = (TextView) findViewById(R.id.update_car);

        // Without intent data, the profile is requested from the server instead. bindUserData is
        // not called here because it dereferences userData.
        if (userData == null) {
            loadUserData();
        } else {
            bindUserData();
        }
    }

    /**
     * Re-renders every row from userData. Empty text fields show a hint in grey #bbbbbb and filled
     * ones use the darker #4a4a4a, so a row's colour tells whether a value is set. It runs again
     * after each sub-editor result, which keeps the views in line with the model.
     */
    final void bindUserData() {
        // A server birthday of 0 counts as unset, so the value already in birthday (the field
        // default on first bind) is kept.
        birthday =  userData.user.birthday==0?birthday :userData.user.birthday;
        nicknameView.setText(userData.user.nickname);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        // birthday holds seconds and Date takes milliseconds, hence the factor of 1000; for
        // example 86,400 s becomes 86,400,000 ms.
        String dateString = formatter.format(new Date(birthday * 1000l));
        birthdayView.setText(dateString);
        // The avatar comes from the session's user info, not from userData.
        ImageOptions.display(this, avatarView, UserSession.getInstance().getUserInfo().getAvatar());
        statureView.setText(TextUtils.isEmpty(userData.profile.height) ? "请选择你的身高" : userData.profile.height);
        statureView.setTextColor(Color.parseColor(TextUtils.isEmpty(userData.profile.height) ? "#bbbbbb" : "#4a4a4a"));
        // Nickname, district and love status have no hint text; an empty value shows as an empty
        // row.
        districtView.setText(userData.user.address);
        hometownView.setText(TextUtils.isEmpty(userData.profile.home_situation) ? "请选择你的家乡" : userData.profile.home_situation);
        hometownView.setTextColor(Color.parseColor(TextUtils.isEmpty(userData.profile.home_situation) ? "#bbbbbb" : "#4a4a4a"));
        schoolView.setText(TextUtils.isEmpty(userData.profile.school) ? "请填写你的学校" : userData.profile.school);
        schoolView.setTextColor(Color.parseColor(TextUtils.isEmpty(userData.profile.school) ? "#bbbbbb" : "#4a4a4a"));
        professionView.setText(TextUtils.isEmpty(userData.profile.work) ? "请填写你的职业" : userData.profile.work);
        professionView.setTextColor(Color.parseColor(TextUtils.isEmpty(userData.profile.work) ? "#bbbbbb" : "#4a4a4a"));
        incomeView.setText(TextUtils.isEmpty(userData.profile.income) ? "请选择你的收入" : userData.profile.income);
        incomeView.setTextColor(Color.parseColor(TextUtils.isEmpty(userData.profile.income) ? "#bbbbbb" : "#4a4a4a"));
        // Gender 1 shows 男; every other value, including 0, shows 女.
        sexView.setText(userData.user.gender == 1 ? "男" : "女");
        // For both flags, 0 shows the question-form hint in grey and any nonzero value shows the
        // affirmative label in dark text.
        carView.setText(userData.profile.has_car == 0 ? "有车否" : "有车");
        carView.setTextColor(Color.parseColor(userData.profile.has_car == 0? "#bbbbbb" : "#4a4a4a"));
        houseView.setText(userData.profile.has_house == 0 ? "有房否" : "有房");
        houseView.setTextColor(Color.parseColor(userData.profile.has_house == 0? "#bbbbbb" : "#4a4a4a"));
        loveStatusView.setText(CommonUtils.getNameById(userData.user.love_status));
        // sexual is a 1-based position in sexual_list. For example, sexual 2 gives index 1, while
        // 0, negative values or values past the end fall back to item 0.
        int index=userData.user.sexual-1;
        if (index >= getResources().getStringArray(R.array.sexual_list).length||userData.user.sexual<=0){
            index=0;
        }
        sexualView.setText(getResources().getStringArray(R.array.sexual_list)[index]);
        phoneView.setText(TextUtils.isEmpty(userData.profile.private_phone) ? "请填写你的手机号" : userData.profile.private_phone);
        phoneView.setTextColor(Color.parseColor(TextUtils.isEmpty(userData.profile.private_phone) ? "#bbbbbb" : "#4a4a4a"));
        wechatView.setText(TextUtils.isEmpty(userData.profile.private_wechat) ? "请填写你的微信号" : userData.profile.private_wechat);
        wechatView.setTextColor(Color.parseColor(TextUtils.isEmpty(userData.profile.private_wechat) ? "#bbbbbb" : "#4a4a4a"));
        qqView.setText(TextUtils.isEmpty(userData.profile.private_qq) ? "请填写你的QQ号" : userData.profile.private_qq);
        qqView.setTextColor(Color.parseColor(TextUtils.isEmpty(userData.profile.private_qq) ? "#bbbbbb" : "#4a4a4a"));
        declarationView.setText(TextUtils.isEmpty(userData.profile.declaration) ? "请填写你的爱情宣言" : userData.profile.declaration);
        declarationView.setTextColor(Color.parseColor(TextUtils.isEmpty(userData.profile.declaration) ? "#bbbbbb" : "#4a4a4a"));
    }


    private void loadUserData() {
        // The callback receives this activity as both of its constructor arguments.
        UpdateDataLoadCallback callback = new UpdateDataLoadCallback(this,this);
        // Requests /v1/users/show with empty parameters.
        callback.request("/v1/users/show", new RequestParams(), this, null);
    }

    private void showBirthdayPicker() {
        // Stored seconds are converted to milliseconds before seeding the shared calendar.
        // Calendar.MONTH is zero-based, which matches what DatePickerDialog takes, so it is passed
        // without adjustment.
        long dateLong = birthday * 1000l;
        calendar.setTimeInMillis(dateLong);
        new DatePickerDialog(this,
                new BirthdayDateListener(this),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE)).show();
    }

    /**
     * Writes whatever date calendar holds to the row, to the birthday field and to the user
     * session. Dividing by 1000 drops the sub-second part, so 86,400,500 ms becomes 86,400 s.
     */
    final void saveBirthday() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        birthdayView.setText(formatter.format(calendar.getTime()));
        birthday = calendar.getTimeInMillis() / 1000l;
        UserSession.getInstance().setBirthday(birthday);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the model and views untouched.
        if (resultCode == RESULT_OK) {
            // Any OK result marks the profile as changed, including request codes not handled
            // below.
            modified = true;
            if (requestCode == 10012) {
                userData.user.setNickname(data.getStringExtra("nickname"));
                nicknameView.setText(data.getStringExtra("nickname"));
            } else if (requestCode == 10013) {
                userData.profile.setSchool(data.getStringExtra("nickname"));
                schoolView.setText(data.getStringExtra("nickname"));
            } else if (requestCode ==  10011) {
                userData.profile.setWork(data.getStringExtra("nickname"));
                professionView.setText(data.getStringExtra("nickname"));
            } else if (requestCode == 10014) {
                userData.profile.setPrivate_phone(data.getStringExtra("nickname"));
                phoneView.setText(data.getStringExtra("nickname"));
            } else if (requestCode == 10015) {
                userData.profile.setPrivate_wechat(data.getStringExtra("nickname"));
                wechatView.setText(data.getStringExtra("nickname"));
            } else if (requestCode == 10016) {
                userData.profile.setPrivate_qq(data.getStringExtra("nickname"));
                qqView.setText(data.getStringExtra("nickname"));
            } else if (requestCode == 10017) {
                userData.profile.setDeclaration(data.getStringExtra("nickname"));
                // The declaration is also copied into the session's user info, so other screens
                // that read the session see the new text.
                UserSession.getInstance().getUserInfo().setDeclaration(data.getStringExtra("nickname"));
                declarationView.setText(data.getStringExtra("nickname"));
            }
            // Re-rendering all rows also switches the edited row from the grey hint colour to the
            // dark value colour.
            bindUserData();
        }
    }

    @Override
    public void finish() {
        // Without a change no result is set, so the caller receives the default result.
        if (modified) {
            Intent data = new Intent();
            data.putExtra("data", userData);
            setResult(Activity.RESULT_OK, data);
        }
        // setResult has to run before super.finish for the result to reach the caller.
        super.finish();
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.update_avatar_layout:
                // Avatar selection goes through the inherited dispatchCommand.
                dispatchCommand(3, 2, 1);
                break;
            case R.id.update_nickname_layout:
                Intent intent1 = new Intent(UpdateDataActivity.this, UpdateNameActivity.class);
                // The nickname is seeded from the session, while the other text editors are seeded
                // from userData.profile. The type extra, 0 to 6, tells UpdateNameActivity which
                // field it edits.
                intent1.putExtra("nickname", UserSession.getInstance().getNickname());
                intent1.putExtra("type", 0);
                startActivityForResult(intent1, 10012);
                break;
            case R.id.update_sexual_layout:
                // A three-row wheel over sexual_list. The change listener and the confirm handler
                // are both built with this activity; Cancel just closes the dialog.
                final WheelView sexualPicker = new WheelView(this);
                sexualPicker.setWheelBackground(R.drawable.color_white_bg);
                sexualPicker.setVisibleItems(3);
                sexualPicker.setViewAdapter(new ArrayWheelAdapter<String>(this,
                        getResources().getStringArray(R.array.sexual_list)));
                sexualPicker.addChangedListener(new SexualPickerListener(this));
                new AlertDialog.Builder(this)
                        .setTitle("请性取向态")
                        .setIcon(R.drawable.transparent_background)
                        .setView(sexualPicker)
                        .setPositiveButton("确定", new SexualClickListener(this))
                        .setNegativeButton("取消", null)
                        .show();
                // Preselects the option whose text equals the row's current text. If no option
                // matches, sexualIndex keeps its previous value and the wheel is left at its
                // default item.
                for (int i=0;i<getResources().getStringArray(R.array.sexual_list).length;i++){
                    if (sexualView.getText().toString().equals(getResources()
                            .getStringArray(R.array.sexual_list)[i].toString())){
                        sexualIndex=i;
                        sexualPicker.setCurrentItem(i);
                    }
                }
                break;
            case R.id.update_birthday_layout:
                showBirthdayPicker();
                break;
            case R.id.update_stature_layout:
                final WheelView heightPicker = new WheelView(this);
                heightPicker.setWheelBackground(R.drawable.color_white_bg);
                heightPicker.setVisibleItems(5);
                heightPicker.setViewAdapter(new ArrayWheelAdapter<String>(this,
                        getResources().getStringArray(R.array.height_list)));
                heightPicker.addChangedListener(new HeightPickerListener(this));
                new AlertDialog.Builder(this)
                        .setTitle("请选择身高")
                        .setIcon(R.drawable.transparent_background)
                        .setView(heightPicker)
                        .setPositiveButton("确定", new HeightClickListener(this))
                        .setNegativeButton("取消", null)
                        .show();
                // Same preselection for height. The hint 请选择你的身高 matches no option, so heightIndex
                // stays unchanged when no height is set.
                for (int i=0;i<getResources().getStringArray(R.array.height_list).length;i++){
                    if (statureView.getText().toString().equals(getResources().getStringArray(R.array.height_list)[i].toString())){
                        heightIndex=i;
                        heightPicker.setCurrentItem(i);
                    }
                }
                break;
            case R.id.update_love_status_layout:
                final WheelView loveStatusPicker = new WheelView(this);
                loveStatusPicker.setWheelBackground(R.drawable.color_white_bg);
                loveStatusPicker.setVisibleItems(3);
                loveStatusPicker.setViewAdapter(new ArrayWheelAdapter<String>(this,
                        UserSession.getInstance().getLoveStatusList().toArray(new String[UserSession.getInstance().getLoveStatusList().size()])));
                loveStatusPicker.addChangedListener(new UpdateDataPickerListener(this));
                new AlertDialog.Builder(this)
                        .setTitle("请选择感情状态")
                        .setIcon(R.drawable.transparent_background)
                        .setView(loveStatusPicker)
                        .setPositiveButton("确定", new LoveStatusClickListener(this))
                        .setNegativeButton("取消", null)
                        .show();
                // The displayed status is matched against the session list by string equality to
                // pick the starting item.
                for (int i=0;i<UserSession.getInstance().getLoveStatusList().size();i++){
                    if (loveStatusView.getText().toString().equals(UserSession.getInstance().getLoveStatusList().get(i))){
                        loveStatusIndex=i;
                        loveStatusPicker.setCurrentItem(i);
                    }
                }
                break;
            case R.id.update_district_layout:
                // Type 0 edits the district row and type 1 the hometown row; the same picker
                // writes into whichever TextView is passed.
                showRegionPicker(districtView, 0);
                break;
            case R.id.update_hometown_layout:
                showRegionPicker(hometownView, 1);
                break;
            case R.id.update_declaration_layout:
                Intent intent8 = new Intent(UpdateDataActivity.this, UpdateNameActivity.class);
                intent8.putExtra("nickname",userData.profile.declaration);
                intent8.putExtra("type",6);
                // The declaration editor result comes back under request code 10017.
                startActivityForResult(intent8, 10017);
                break;
            case R.id.update_school_layout:
                Intent intent2 = new Intent(UpdateDataActivity.this, UpdateNameActivity.class);
                intent2.putExtra("nickname", userData.profile.school);
                intent2.putExtra("type", 1);
                startActivityForResult(intent2, 10013);
                break;
            case R.id.update_profession_layout:
                Intent intent3 = new Intent(UpdateDataActivity.this, UpdateNameActivity.class);
                intent3.putExtra("nickname", userData.profile.work);
                intent3.putExtra("type", 2);
                startActivityForResult(intent3, 10011);
                break;
            case R.id.update_income_layout:
                final WheelView incomePicker = new WheelView(this);
                incomePicker.setWheelBackground(R.drawable.color_white_bg);
                incomePicker.setVisibleItems(5);
                // Income options come from the resource array loaded in initData rather than being
                // read again here.
                incomePicker.setViewAdapter(new ArrayWheelAdapter<String>(this,
                        incomeOptions));
                incomePicker.addChangedListener(new IncomePickerListener(this));

                new AlertDialog.Builder(this)
                        .setTitle("请选择收入")
                        .setIcon(R.drawable.transparent_background)
                        .setView(incomePicker)
                        .setPositiveButton("确定", new IncomeClickListener(this))
                        .setNegativeButton("取消", null)
                        .show();
                // An income row that still shows its hint text matches no option, so incomeIndex
                // keeps its previous value.
                for(int i = 0;i < incomeOptions.length; i++) {
                    if(incomeView.getText().toString().equals(incomeOptions[i].toString())) {
                        incomeIndex = i;
                        incomePicker.setCurrentItem(i);
                    }
                }
                break;
            case R.id.update_phone_layout:
                Intent intent4 = new Intent(UpdateDataActivity.this, UpdateNameActivity.class);
                intent4.putExtra("nickname", userData.profile.private_phone);
                intent4.putExtra("type", 3);
                startActivityForResult(intent4, 10014);
                break;
            case R.id.update_wechat_layout:
                Intent intent5 = new Intent(UpdateDataActivity.this, UpdateNameActivity.class);
                intent5.putExtra("nickname", userData.profile.private_wechat);
                intent5.putExtra("type", 4);
                startActivityForResult(intent5, 10015);
                break;
            case R.id.update_qq_layout:
                Intent intent6 = new Intent(UpdateDataActivity.this, UpdateNameActivity.class);
                intent6.putExtra("nickname", userData.profile.private_qq);
                intent6.putExtra("type", 5);
                startActivityForResult(intent6, 10016);
                break;
            case R.id.update_room_layout:
                ApiRequest<BaseBean>request=  new ErrorToastCallback(this,this);
                RequestParams params1 = new RequestParams();
                // The value sent is the flipped flag, computed before the local flip below;
                // reversing these steps would send the old value. For example, has_house 0 sends
                // 1, then the model is set to 1 and the row shows 有房.
                params1.putInt("has_house", (userData.profile.has_house == 0) ? 1 : 0);
                request.request("/v1/users/update", params1);
                // The model and row are updated right after the request is issued, without waiting
                // for its response.
                modified = true;
                userData.profile.setHas_house((userData.profile.has_house == 0) ? 1 : 0);
                houseView.setText(userData.profile.has_house ==0 ? "有房否" : "有房");
                houseView.setTextColor(Color.parseColor(userData.profile.has_house ==0 ? "#bbbbbb" : "#4a4a4a"));
                break;
            case R.id.update_car_layout:
                // Same toggle as the house flag, but the response is handled by
                // UpdateDataCallback, and modified is set before the request is sent.
                ApiRequest<BaseBean>request1=  new UpdateDataCallback(this,this);
                RequestParams params = new RequestParams();
                modified = true;
                // For example, has_car 1 sends 0, then the model becomes 0 and the row shows the
                // grey 有车否 hint.
                params.putInt("has_car", (userData.profile.has_car == 0) ? 1 : 0);
                request1.request("/v1/users/update", params);
                userData.profile.setHas_car((userData.profile.has_car == 0) ? 1 : 0);
                carView.setText(userData.profile.has_car ==0 ? "有车否" : "有车");
                carView.setTextColor(Color.parseColor(userData.profile.has_car ==0 ? "#bbbbbb" : "#4a4a4a"));
                break;
        }
    }

    @Override
    public void onListResult(int requestCode, ArrayList<String> pathList) {
        super.onListResult(requestCode, pathList);
        // An empty list does nothing; otherwise only the first path is uploaded.
        if (pathList.size() > 0) {
            ApiRequest<FilesUpload> request = new AvatarUploadCallback(this,this);
            RequestParams params = new RequestParams();
            // The file is sent as multipart field "file0" with type 1 to /v1/files/upload, and
            // AvatarUploadCallback handles the response.
            params.putFile("file0", new File(pathList.get(0).toString()));
            params.putInt("type",1);
            request.request("/v1/files/upload", params, this, null);
        }
    }

    private void showRegionPicker(final TextView contentView, final int type) {
        // Two wheels sit side by side in a horizontal layout, each with weight 1, so they share
        // the dialog width equally.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setPadding(0,5,0,5);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        provinceWheel = new WheelView(this);
        cityWheel = new WheelView(this);

        provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, provinces));
        // Both wheels report to this activity's onChanged, which uses the provinceWheel and
        // cityWheel fields assigned just above to tell them apart.
        provinceWheel.addChangedListener(this);
        cityWheel.addChangedListener(this);
        provinceWheel.setVisibleItems(5);
        cityWheel.setVisibleItems(5);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        provinceWheel.setLayoutParams(params);
        cityWheel.setLayoutParams(params);

        linearLayout.addView(provinceWheel);
        linearLayout.addView(cityWheel);

        // Fills the city wheel for the province at the province wheel's current item before the
        // dialog is shown.
        updateCityWheel();

        new AlertDialog.Builder(this)
                .setTitle(type == 0 ? "请选择地区" : "请选择家乡")
                .setIcon(R.drawable.transparent_background)
                .setView(linearLayout)
                .setPositiveButton("确定", new AddressClickListener(this, contentView, type))
                .setNegativeButton("取消", null)
                .show();
    }

    private void updateCityWheel() {
        // Reads the province from the wheel's current position.
        int curr = provinceWheel.getCurrentItem();
        // selectedProvince is kept here so that onChanged can look up cities for the province
        // currently shown.
        selectedProvince = provinces[curr];
        // The array is sized to the city list so that toArray fills it in place and returns the
        // same array.
        String[] provinceArr = new String[regionMap.get(selectedProvince).size()];
        provinceArr = regionMap.get(selectedProvince).toArray(provinceArr);
        String[] cities = (provinceArr == null) ? new String[] { "" } : provinceArr;
        ArrayWheelAdapter<String> cityArrayWheelAdapter =new ArrayWheelAdapter<String>(this, cities);
        cityWheel.setViewAdapter(cityArrayWheelAdapter);
        // The city wheel goes back to its first city whenever the province changes, because the
        // previous position may not exist in the new list.
        cityWheel.setCurrentItem(0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Matching is by reference against the current wheel fields, so no wheel id is needed.
        if (wheel == provinceWheel) {
            updateCityWheel();
        } else if (wheel == cityWheel) {
            // newValue indexes the city list of selectedProvince, the same list updateCityWheel
            // gave to the city adapter, so positions line up.
            selectedCity = regionMap.get(selectedProvince).get(newValue);
        }
    }
}
