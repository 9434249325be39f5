/*
 * Collects profile details for PerfectDataActivity and sends them to /v1/users/update: avatar,
 * nickname, birthday, address, and optional school, work and home situation. Both the next-step
 * click and submit() run validateInput first. An avatar that starts with "http" is sent as it is;
 * otherwise the local file is uploaded first and the upload callback calls saveProfile with the
 * server file name. Birthday and address are read from UserSession, not from this fragment's
 * views, and applyBirthday stores the birthday there. Gender, follow ids and love status come from
 * PerfectDataActivity.
 */
package com.evdaza.myosotis.ui.login;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.BaseFragment;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.FilesUpload;
import com.evdaza.myosotis.util.CityDataLoader;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.widget.GXAvatar;
import com.evdaza.myosotis.widget.wheel.WheelChangedListener;
import com.evdaza.myosotis.widget.wheel.WheelView;
import com.evdaza.myosotis.widget.wheel.adapter.ArrayWheelAdapter;
import com.zenvivel.strong.photo.PhotoSelectListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 完善个人资料页面
 */
public class PerfectDataFragment extends BaseFragment implements
		OnClickListener, WheelChangedListener, PhotoSelectListener {

	public static final String TAG = PerfectDataFragment.class.getSimpleName();
	private View rootView;
	private FrameLayout virtualAvatarLayout;
	private FrameLayout avatarLayout;
	private TextView birthdayView;
	private TextView districtView;
	private TextView hometownView;
	private GXAvatar avatarView;
	private EditText nicknameEditText;
	private EditText workEditText;
	private EditText schoolEditText;
	/**
	 * Holds either a remote URL from the fragment arguments or a local path from the photo
	 * selection. The submit paths tell the two apart by the "http" prefix.
	 */
	private String avatarUrl;
	private String nickname;
	/**
	 * saveProfile uses this as the avatar when the file name it receives is empty.
	 */
	String originalAvatar;
	private int gender = 1;
	private ArrayList<String> pendingAvatarPaths = new ArrayList<String>();
	private ArrayList<String> pendingUploadPaths = new ArrayList<String>();

	/**
	 * Shared by two methods: showBirthdayPicker seeds it from birthdayTimestamp, and applyBirthday
	 * formats it and stores it back.
	 */
	Calendar calendar = Calendar.getInstance();
	/**
	 * Stored in seconds, not milliseconds: showBirthdayPicker multiplies by 1000 and applyBirthday
	 * divides by 1000.
	 */
	private long birthdayTimestamp = 788889600L;

	WheelView provinceWheel;
	WheelView cityWheel;

	/**
	 * provinces and cityMap are loaded once in onActivityCreated, and every area dialog reuses
	 * them. selectedProvince and selectedCity follow the wheel positions through onChanged.
	 */
	String[] provinces;
	Map<String, ArrayList<String>> cityMap = new HashMap<String, ArrayList<String>>();
	String selectedProvince = "", selectedCity = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Without arguments, avatarUrl and nickname stay null; validateInput then rejects the
		// missing avatar.
		if (bundle != null) {
			avatarUrl = bundle.getString("avatar");
			nickname = bundle.getString("nickname");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_perfect_data2, null, false);
		virtualAvatarLayout = (FrameLayout) rootView
				.findViewById(R.id.vavatar_layout);
		avatarLayout = (FrameLayout) rootView.findViewById(R.id.avatar_layout);

		avatarView = (GXAvatar) rootView.findViewById(R.id.avatar);
		birthdayView = (TextView) rootView.findViewById(R.id.user_birthday);
		districtView = (TextView) rootView.findViewById(R.id.user_district);
		hometownView = (TextView) rootView.findViewById(R.id.user_hometown);
		nicknameEditText = (EditText) rootView.findViewById(R.id.user_nickname);
		workEditText = (EditText) rootView.findViewById(R.id.user_work);
		schoolEditText = (EditText) rootView.findViewById(R.id.user_school);

		rootView.findViewById(R.id.login_nextstep).setOnClickListener(this);
		// The divider is half the screen width and 1dp tall; for example, a 1080px screen gives
		// 540px.
		rootView.findViewById(R.id.item_line).setLayoutParams(
				new LayoutParams(getResources().getDisplayMetrics().widthPixels / 2, CommonUtils
						.dpToPx(1.0F, getActivity()), Gravity.CENTER_VERTICAL));

		virtualAvatarLayout.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		birthdayView.setOnClickListener(this);
		districtView.setOnClickListener(this);
		hometownView.setOnClickListener(this);
		avatarView.setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		provinces = CityDataLoader.getInstance().getProvinceNames();
		cityMap = CityDataLoader.getInstance().getCityMap();
		setPhotoListener(this);
		if (!TextUtils.isEmpty(avatarUrl)) {
			avatarView.bind(avatarUrl, gender, null);
		}
		nicknameEditText.setText(nickname);
		// Puts the cursor at the end of the prefilled nickname. A null nickname gives position 0
		// instead of calling length() on null.
		nicknameEditText
				.setSelection(TextUtils.isEmpty(nickname) ? 0 : nickname.length());
		gender = ((PerfectDataActivity) getActivity()).getFirstFragmentIndex();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_nextstep:
			if (!validateInput()) {
				break;
			}
			// validateInput has already rejected a null or blank avatarUrl, so the avatar is
			// non-null here. An http URL already points to the server, so the upload is skipped.
			if(avatarUrl.startsWith("http")){
				saveProfile(avatarUrl);
				break;
			}
			// Uploads the file under "file0" with type 1. AvatarUploadCallback reads data.file0
			// back and goes on to saveProfile.
			ApiRequest<FilesUpload> apiRequest = new AvatarUploadCallback(this, getActivity());
			RequestParams params = new RequestParams();
			File file = new File(avatarUrl);
			params.putFile("file0", file);
			params.putInt("type", 1);
			apiRequest.request("/v1/files/upload", params, activity, null);
			break;
		case R.id.avatar_layout:
		case R.id.avatar:
			dispatchCommand(3, Integer.valueOf(2), 1);
			break;
		case R.id.user_birthday:
			showBirthdayPicker();
			break;
		case R.id.user_district:
			// Mode 0 means the living area and mode 1 the hometown; the mode also picks the dialog
			// title and is passed to AreaPickListener.
			showAreaPicker(districtView, 0);
			break;
		case R.id.user_hometown:
			showAreaPicker(hometownView, 1);
			break;
		}
	}

	/**
	 * Follows the same steps as the next-step click, except that a local avatar is uploaded
	 * through AvatarUploadAltCallback.
	 */
	public void submit() {
		if (!validateInput()) {
			return;
		}
		if(avatarUrl.startsWith("http")){
			saveProfile(avatarUrl);
			return;
		}
		ApiRequest<FilesUpload> apiRequest = new AvatarUploadAltCallback(this, getActivity());
		RequestParams params = new RequestParams();
		File file = new File(avatarUrl);
		params.putFile("file0", file);
		params.putInt("type", 1);
		apiRequest.request("/v1/files/upload", params,
				activity, null);
	}

	/**
	 * Called directly with an http avatar URL, or by an upload callback with the server file name.
	 * PerfectDataSubmitCallback receives the same file name.
	 */
	void saveProfile(String fileName) {
		ApiRequest<BaseBean> apiRequest = new PerfectDataSubmitCallback(this,
				getActivity(), fileName);
		RequestParams params = new RequestParams();
		params.putInt("gender", ((PerfectDataActivity) getActivity())
				.getFirstFragmentIndex());
		params.put("follows", ((PerfectDataActivity) getActivity())
				.getSecondFragmentText());
		params.putInt("love_status", ((PerfectDataActivity) getActivity())
				.getFirstFragmentOffset());
		// An empty file name falls back to originalAvatar.
		params.put("avatar",
				TextUtils.isEmpty(fileName) ? originalAvatar : fileName);
		params.put("nickname", getNickname());
		// Sent in seconds, the unit applyBirthday stores.
		params.putLong("birthday", birthdayTimestamp);
		params.put("address", getAddress());
		// school, home_situation and work are optional and are sent only when non-empty.
		if(!TextUtils.isEmpty(getSchool())){
			params.put("school", getSchool());
		}
		if(!TextUtils.isEmpty(getHomeSituation())){
			params.put("home_situation", getHomeSituation());
		}
		if(!TextUtils.isEmpty(getWork())){
			params.put("work", getWork());
		}
		apiRequest.request("/v1/users/update", params,
				activity, null);
	}

	/**
	 * Checks run in order, and the first failure toasts and returns false. For example, an empty
	 * avatar reports only the avatar message even when the nickname is empty too. The length check
	 * comes before the emptiness check, so a whitespace-only nickname that passes the length rule
	 * still gets the "enter your nickname" toast.
	 */
	public boolean validateInput() {
		if (TextUtils.isEmpty(avatarUrl) || TextUtils.isEmpty(avatarUrl.trim())) {
			CommonUtils.showShortToast(getActivity(), "请上传头像");
			return false;
		}
		if (!CommonUtils.isWithinCharLength(nicknameEditText.getText().toString())) {
			CommonUtils.showShortToast(getActivity(), "昵称长度应为2-6个字,不允许特殊字符");
			return false;
		}
		if (TextUtils.isEmpty(nicknameEditText.getText().toString().trim())) {
			CommonUtils.showShortToast(getActivity(), "请输入您的昵称");
			return false;
		}
		// The birthday and address checks read UserSession, so they pass only after values have
		// been stored there.
		if (UserSession.getInstance().getBirthday() <= 0) {
			CommonUtils.showShortToast(getActivity(), "请选择您的出生日期");
			return false;
		}
		// The prompt text shown before any choice is treated the same as no address.
		if (TextUtils.isEmpty(UserSession.getInstance().getAddress())
				|| UserSession.getInstance().getAddress()
						.equals("请选择居住地")) {
			CommonUtils.showShortToast(getActivity(), "请选择您的居住地");
			return false;
		}
		return true;
	}

	public String getNickname() {
		return nicknameEditText.getText().toString();
	}

	public String getAddress() {
		return UserSession.getInstance().getAddress();
	}

	public String getHomeSituation() {
		return UserSession.getInstance().getHomeSituation();
	}

	public String getSchool() {
		return schoolEditText.getText().toString();
	}

	public String getWork() {
		return workEditText.getText().toString();
	}

	private void showBirthdayPicker() {
		// birthdayTimestamp is a long, so the multiplication by 1000 cannot overflow an int.
		calendar.setTimeInMillis(birthdayTimestamp * 1000);
		new DatePickerDialog(getActivity(), new BirthdayPickListener(this),
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * Expects calendar to already hold the picked date. Integer division drops the sub-second
	 * part, for example 1500 ms becomes 1 s. The value stored in UserSession is the one
	 * validateInput checks.
	 */
	final void applyBirthday(){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		birthdayView.setText(formatter.format(calendar.getTime()));
		birthdayTimestamp = calendar.getTimeInMillis() / 1000;
		UserSession.getInstance().setBirthday(birthdayTimestamp);
	}

	@Override
	public void onSelected(int selectType, ArrayList<String> selectedImages) {
		if (selectedImages != null && selectedImages.size() > 0) {
			avatarUrl = selectedImages.get(0).toString();
			avatarView.bind(avatarUrl, gender, null);
		}
	}

	/**
	 * Builds a province wheel and a city wheel side by side, five rows each, and shows them in a
	 * dialog. The chosen area goes to AreaPickListener together with the target view and the mode.
	 */
	private void showAreaPicker(final TextView textView, final int selectMode) {
		LinearLayout wheels = new LinearLayout(getActivity());
		wheels.setPadding(0, 5, 0, 5);
		wheels.setOrientation(LinearLayout.HORIZONTAL);
		provinceWheel = new WheelView(getActivity());
		cityWheel = new WheelView(getActivity());
		provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(),
				provinces));
		provinceWheel.addChangedListener(this);
		cityWheel.addChangedListener(this);
		provinceWheel.setVisibleItems(5);
		cityWheel.setVisibleItems(5);
		// Both wheels share these params; the equal weights give each wheel half of the row.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F);
		provinceWheel.setLayoutParams(params);
		cityWheel.setLayoutParams(params);
		wheels.addView(provinceWheel);
		wheels.addView(cityWheel);
		// Must run after both wheels exist, because it reads provinceWheel and replaces
		// cityWheel's adapter.
		updateCityList();
		new AlertDialog.Builder(getActivity())
				.setTitle(selectMode == 0 ? "请选择地区" : "请选择家乡")
				.setIcon(R.drawable.transparent_background).setView(wheels)
				.setPositiveButton("确定", new AreaPickListener(this, textView, selectMode))
				.setNegativeButton("取消", null).show();

	}

	/**
	 * Uses the province at the wheel's current item, rebuilds the city adapter for it, and moves
	 * the city wheel back to its first entry.
	 */
	private void updateCityList() {
		int provinceIndex = provinceWheel.getCurrentItem();
		selectedProvince = provinces[provinceIndex];
		String[] citys = cityMap.get(selectedProvince).toArray(
				new String[cityMap.get(selectedProvince).size()]);
		if (citys == null) {
			citys = new String[] { "" };
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), citys));
		cityWheel.setCurrentItem(0);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceWheel) {
			updateCityList();
		} else if (wheel == cityWheel) {
			selectedCity = cityMap.get(selectedProvince).get(newValue);
		}
	}
}
