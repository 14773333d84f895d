/*
 * Creates a new delivery address or edits an existing one. onCreate picks the mode from the
 * "address" Parcelable extra; when it is present, its fields are copied into the form and into the
 * province, city, district, latitude and longitude fields. A map-pick result for request 1001
 * later overwrites those fields. submit validates the form and geocodes first when coordinates are
 * missing; otherwise it writes the address into the list from DataManager, calls saveAddressList
 * and finishes with RESULT_OK.
 */
package com.tormedor.xinfenuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.AddressBean;
import com.tormedor.xinfenuser.utils.DataManager;

import java.util.List;

import unnamed.AddressEditClickListener;
import unnamed.EmojiTextHelper;
import unnamed.HtmlSectionFormatter;
import unnamed.LocationUtils;

/**
 * 地址编辑或新增页面 Activity
 * 
 * <p>此页面负责：
 * <ul>
 *     <li>编辑收件人姓名、联系电话、省市区及详细地址等字段</li>
 *     <li>支持通过地图选点获取经纬度</li>
 *     <li>校验表单输入，并将地址保存到本地地址列表</li>
 * </ul>
 */
public class AddressEditActivity extends BaseActivity {

    /**
     * 当前页面是否为“编辑”模式（传入了已有地址）
     */
    public boolean isEditMode = false;

    /**
     * “设为默认”开关的状态，默认关闭 (false)
     */
    public boolean isDefault = false;

    /**
     * 防重复提交标志：地理编码进行中时为 true
     */
    public boolean isSubmitting = false;

    // UI 控件实例
    public EditText etName, etPhone, etDetail;
    public LinearLayout layoutMapSelect, layoutDefault;
    public ImageView ivDefaultSwitch;
    public TextView tvTitle, tvSave, tvRegion;

    // 正在编辑的地址
    public AddressBean editAddress;

    // 经纬度（地图选点或地理编码后更新）
    public double latitude = 0;
    /**
     * A zero in either coordinate means no position is known yet. In that case submit starts a
     * geocode instead of saving.
     */
    public double longitude = 0;
    
    // 省市区字段
    public String province = "贵州省";
    /**
     * These defaults form the region of a new address until the map picker returns other names.
     * Edit mode replaces them with the saved address's values.
     */
    public String city = "六盘水市";
    public String district = "钟山区";

    /**
     * 加载布局、读取传入的地址并绑定控件
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        applyTopInsets(R.id.layout_title_bar);

        // 读取传入的地址，有则为编辑模式
        editAddress = getIntent().getParcelableExtra("address");
        // The mode depends only on whether the extra is present. submit later uses isEditMode to
        // choose between updating and inserting.
        isEditMode = (editAddress != null);

        tvTitle = findViewById(R.id.tv_title);
        tvSave = findViewById(R.id.tv_save);
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        tvRegion = findViewById(R.id.tv_region);
        etDetail = findViewById(R.id.et_detail);
        layoutMapSelect = findViewById(R.id.layout_map_select);
        layoutDefault = findViewById(R.id.layout_default);
        ivDefaultSwitch = findViewById(R.id.iv_default_switch);

        // 各控件的点击事件统一由 AddressEditClickListener 按序号分发
        findViewById(R.id.iv_back).setOnClickListener(new AddressEditClickListener(this, 0));
        tvSave.setOnClickListener(new AddressEditClickListener(this, 1));
        findViewById(R.id.layout_select_address).setOnClickListener(new AddressEditClickListener(this, 2));
        layoutMapSelect.setOnClickListener(new AddressEditClickListener(this, 3));
        layoutDefault.setOnClickListener(new AddressEditClickListener(this, 4));

        // 编辑模式下回填已有数据
        if (isEditMode && editAddress != null) {
            tvTitle.setText("编辑地址");
            etName.setText(editAddress.getName());
            etPhone.setText(editAddress.getPhone());
            
            this.province = editAddress.getProvince();
            this.city = editAddress.getCity();
            this.district = editAddress.getDistrict();
            
            etDetail.setText(editAddress.getDetail());
            latitude = editAddress.getLatitude();
            longitude = editAddress.getLongitude();
            isDefault = editAddress.isDefault();
            // The region text is refreshed only in edit mode. A new address keeps the text set in
            // the layout until a region is picked.
            updateRegionText();
            if (isDefault) {
                ivDefaultSwitch.setImageResource(android.R.drawable.checkbox_on_background);
            } else {
                ivDefaultSwitch.setImageResource(android.R.drawable.checkbox_off_background);
            }
        }
    }

    /**
     * 改变"省市区"的显示文字
     */
    public final void updateRegionText() {
        tvRegion.setText(province + city + district);
        // The three names are joined with no separator; for example, the defaults give 贵州省六盘水市钟山区.
        // Every call also sets the text colour to gray_333.
        tvRegion.setTextColor(getResources().getColor(R.color.gray_333));
    }

    /**
     * 处理地图选点结果回调
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 returning RESULT_OK with data is handled, so a cancelled pick leaves
        // the form untouched. Missing latitude or longitude extras read as 0, which submit treats
        // as unknown.
        if (requestCode == 1001 && resultCode == android.app.Activity.RESULT_OK && data != null) {
            // 获取地图选点返回的经纬度及地址信息
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            String fullAddress = data.getStringExtra("address");
            String provName = data.getStringExtra("province");
            String cityName = data.getStringExtra("city");
            String districtName = data.getStringExtra("district");
            String pureDetail = data.getStringExtra("detail");

            // 返回了行政区则更新省市区
            if (provName != null && !provName.isEmpty()) this.province = provName;
            if (cityName != null && !cityName.isEmpty()) this.city = cityName;
            if (districtName != null && !districtName.isEmpty()) this.district = districtName;
            updateRegionText();

            // 返回了详细地址则直接写入地址框
            if (pureDetail != null && !pureDetail.isEmpty()) {
                etDetail.setText(pureDetail);
            } else if (fullAddress != null && !fullAddress.isEmpty()) {
                // 否则从完整地址中去掉开头的省、市、区，剩余部分作为详细地址
                String stringToParse = fullAddress;
                // The region fields were updated above, so the prefixes stripped here are the
                // newly returned names. Each is removed only if it starts the remaining text, in
                // the order province, city, district. For a full address made of the three names
                // followed by a street part, only the street part is left. If the address is
                // exactly the three names, the result is empty and the full address is used
                // instead.
                if (stringToParse.startsWith(province)) stringToParse = stringToParse.substring(province.length());
                if (stringToParse.startsWith(city)) stringToParse = stringToParse.substring(city.length());
                if (stringToParse.startsWith(district)) stringToParse = stringToParse.substring(district.length());
                
                if (!stringToParse.isEmpty()) {
                    etDetail.setText(stringToParse);
                } else {
                    etDetail.setText(fullAddress);
                }
            }
            Toast.makeText(this, "已选择位置", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提交保存地址 → 校验表单 → 本地保存（添加或更新）
     * <p>
     * 校验规则：
     * <ol>
     *   <li>收件人姓名不能为空</li>
     *   <li>手机号不能为空</li>
     *   <li>详细地址不能为空</li>
     * </ol>
     * 若尚无经纬度，则先对地址进行地理编码，本次不保存。
     */
    public final void submit() {
        // 读取表单输入
        String phoneStr = HtmlSectionFormatter.getText(etPhone);
        // detailStr holds the recipient name read from etName; detailInfoStr holds the detail
        // address text.
        String detailStr = HtmlSectionFormatter.getText(etName);
        String detailInfoStr = HtmlSectionFormatter.getText(etDetail);

        // 基础数据检查
        if (detailStr.isEmpty()) {
            Toast.makeText(this, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (phoneStr.isEmpty()) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (detailInfoStr.isEmpty()) {
            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        // This check comes after validation, so empty fields still show their toast. While
        // isSubmitting is set, further taps return without doing anything.
        if (isSubmitting) return;

        // 尚无经纬度：用省市区加详细地址进行地理编码
        if (latitude == 0 || longitude == 0) {
            // The flag is raised before the geocode request, and submit returns without saving.
            // The search keyword is the region names plus the detail text, with no separators, and
            // the result is delivered to an EmojiTextHelper built with this activity.
            isSubmitting = true;
            StringBuilder builder = new StringBuilder().append(province).append(city);
            String searchKeyword = builder.append(district).append(detailInfoStr).toString();
            LocationUtils.geocodeAddress(new EmojiTextHelper(4, this), searchKeyword);
            return;
        }

        if (isEditMode && editAddress != null) {
            // 更新已有地址
            editAddress.setName(detailStr);
            editAddress.setPhone(phoneStr);
            editAddress.setProvince(province);
            editAddress.setCity(city);
            editAddress.setDistrict(district);
            editAddress.setDetail(detailInfoStr);
            editAddress.setLatitude(latitude);
            editAddress.setLongitude(longitude);
            editAddress.setDefault(isDefault);

            List<AddressBean> addressList = DataManager.getAddressList();
            // Making this address the default first clears the flag on every stored address. After
            // the matching entry is replaced below, at most one address stays default.
            if (editAddress.isDefault()) {
                for (AddressBean item : addressList) {
                    item.setDefault(false);
                }
            }
            for (int i = 0; i < addressList.size(); i++) {
                // Entries are matched by their ID string, and only the first match is replaced.
                if (addressList.get(i).getId().equals(editAddress.getId())) {
                    addressList.set(i, editAddress);
                    break;
                }
            }
            DataManager.saveAddressList();
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
        } else {
            // 新建地址
            AddressBean newAddress = new AddressBean();
            newAddress.setName(detailStr);
            newAddress.setPhone(phoneStr);
            newAddress.setProvince(province);
            newAddress.setCity(city);
            newAddress.setDistrict(district);
            newAddress.setDetail(detailInfoStr);
            newAddress.setLatitude(latitude);
            newAddress.setLongitude(longitude);
            newAddress.setDefault(isDefault);

            List<AddressBean> addressList = DataManager.getAddressList();
            if (newAddress.isDefault()) {
                for (AddressBean item : addressList) {
                    item.setDefault(false);
                }
            }
            // 新 ID 取现有最大数字 ID 加一
            int maxId = 0;
            for (AddressBean item : addressList) {
                try {
                    int id = Integer.parseInt(item.getId());
                    if (id > maxId) maxId = id;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            newAddress.setId(String.valueOf(maxId + 1));
            addressList.add(newAddress);
            DataManager.saveAddressList();
            Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
        }

        // AddressListActivity reloads its list when request 1001 returns RESULT_OK.
        setResult(android.app.Activity.RESULT_OK);
        finish();
    }
}
