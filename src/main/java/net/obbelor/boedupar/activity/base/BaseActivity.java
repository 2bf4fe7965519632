package net.obbelor.boedupar.activity.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import miky.android.common.util.GcMemoryUtil;
import miky.android.common.util.LogUtil;

import net.obbelor.boedupar.model.CityModel;
import net.obbelor.boedupar.model.DistrictModel;
import net.obbelor.boedupar.model.ProvinceModel;
import net.obbelor.boedupar.view.gesture.SwipeBackActivityBase;
import net.obbelor.boedupar.view.gesture.SwipeBackLayout;
import net.obbelor.boedupar.wheel.WheelData;

/**
 * Base of the app's screens, the activity counterpart of BaseFragment. onCreate calls
 * setUserUITheme(), then addUserLayout() (subclasses create their control there), inflates that
 * layout into a full-size FrameLayout root (a SwipeBackLayout), makes the root the content view
 * and hands it to onUserInit(). onRecycleUserView() runs on destroy, onUserconfigChanged() on a
 * configuration change. A drag from the left edge closes the screen unless setDrag(false) was
 * called.
 */
public abstract class BaseActivity extends FragmentActivity implements SwipeBackActivityBase {

    /**
     * Asset read by initProvinceDatas: {@code <province name zipcode>} elements holding
     * {@code <city name zipcode>} elements holding {@code <district name zipcode/>} elements.
     */
    private static final String PROVINCE_ASSET = "province_data.xml";

    /**
     * Taken from the runtime class, so each screen logs under its own simple name.
     */
    protected final String TAG = this.getClass().getSimpleName();

    private SwipeBackLayout mBaseView = null;

    /**
     * Set by setDrag, usually from addUserLayout, so it is applied once the root exists.
     */
    private boolean mDrag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that a theme set there is in place before any view is
        // created.
        setUserUITheme();
        super.onCreate(savedInstanceState);

        // Called before the root exists, so subclasses create their control here and it is ready
        // for onUserInit.
        final int addLayoutRes = addUserLayout();
        mBaseView = new SwipeBackLayout(this);
        mBaseView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // As in BaseFragment, a layout id of 0 or below, or a failed inflate, is rejected.
        if (addLayoutRes > 0) {
            try {
                // The layout is attached as a child of the swipe layout, which becomes the content
                // view below.
                LayoutInflater.from(this).inflate(addLayoutRes, mBaseView);
            } catch (Exception e) {
                // Any inflate failure stops onCreate. The cause's text is kept in the message.
                throw new InvalidParameterException(
                        "you need add content layout res..." + e.toString());
            }
        } else {
            throw new InvalidParameterException("you need add content layout res...");
        }
        // Applies a setDrag call made during addUserLayout, which could only store the flag while
        // there was no root.
        mBaseView.setEnableGesture(mDrag);
        setContentView(mBaseView);

        // Last step, so the control sees a root that is already the content view.
        onUserInit(mBaseView);
    }

    @Override
    protected void onDestroy() {
        // The control is released while the activity is still whole.
        onRecycleUserView();
        // Subclasses release their control first, while the root still exists. After this line
        // getSwipeBackLayout returns null.
        GcMemoryUtil.clearMemorys(mBaseView);
        mBaseView = null;
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Super first, then the subclass hook.
        super.onConfigurationChanged(newConfig);
        onUserconfigChanged(newConfig);
    }

    /**
     * Turns the drag-from-the-left-edge close on or off (on by default).
     */
    protected void setDrag(boolean drag) {
        mDrag = drag;
        // Before onCreate builds the root, only the flag is stored. onCreate applies it.
        if (mBaseView != null) {
            mBaseView.setEnableGesture(drag);
        }
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mBaseView;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        setDrag(enable);
    }

    /**
     * Closes the screen, sliding it out to the right.
     */
    @Override
    public void scrollToFinishActivity() {
        finish();
        // Called right after finish. 0 means no enter animation for the screen below.
        overridePendingTransition(0, android.R.anim.slide_out_right);
    }

    /**
     * Reads the province, city and district wheel from the asset province_data.xml. The list has
     * one WheelData; the current province, city and district are the first ones. When the asset is
     * missing or unreadable the WheelData holds empty lists and maps.
     */
    protected List<WheelData> initProvinceDatas() {
        List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();
        InputStream in = null;
        try {
            in = getAssets().open(PROVINCE_ASSET);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            ProvinceModel province = null;
            CityModel city = null;
            // Only start tags matter. Nesting is tracked through the last province and city seen.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getAttributeValue(null, "name");
                String zipcode = parser.getAttributeValue(null, "zipcode");
                if ("province".equals(parser.getName())) {
                    province = new ProvinceModel(name, zipcode);
                    provinces.add(province);
                    // A district that comes before the first city of a new province is dropped
                    // instead of joining the previous province's city.
                    city = null;
                } else if ("city".equals(parser.getName()) && province != null) {
                    city = new CityModel(name, zipcode);
                    province.getCityList().add(city);
                } else if ("district".equals(parser.getName()) && city != null) {
                    city.getDistrictList().add(new DistrictModel(name, zipcode));
                }
            }
        } catch (IOException e) {
            // On a parse error, the provinces read up to that point are kept, so the wheel can be
            // partial.
            LogUtil.log_E(getClass().getSimpleName(), "province data: " + e);
        } catch (XmlPullParserException e) {
            LogUtil.log_E(getClass().getSimpleName(), "province data: " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing left to read
                }
            }
        }

        List<String> provinceNames = new ArrayList<String>();
        List<CityModel> cities = new ArrayList<CityModel>();
        List<DistrictModel> districts = new ArrayList<DistrictModel>();
        Map<String, String[]> cityNames = new HashMap<String, String[]>();
        Map<String, String[]> districtNames = new HashMap<String, String[]>();
        Map<String, String> districtZipcodes = new HashMap<String, String>();
        Map<String, String> cityZipcodes = new HashMap<String, String>();
        for (ProvinceModel province : provinces) {
            provinceNames.add(province.getName());
            List<CityModel> provinceCities = province.getCityList();
            // Names are kept in document order, so index i matches provinceCities.get(i).
            String[] names = new String[provinceCities.size()];
            for (int i = 0; i < provinceCities.size(); i++) {
                CityModel city = provinceCities.get(i);
                names[i] = city.getName();
                // Keyed by name only: when two provinces share a city name, the later zipcode
                // replaces the earlier one.
                cityZipcodes.put(city.getName(), city.getZipcode());
                cities.add(city);
                List<DistrictModel> cityDistricts = city.getDistrictList();
                String[] districtArray = new String[cityDistricts.size()];
                for (int j = 0; j < cityDistricts.size(); j++) {
                    DistrictModel district = cityDistricts.get(j);
                    districtArray[j] = district.getName();
                    // Likewise for district names: a later duplicate replaces the zipcode of an
                    // earlier one.
                    districtZipcodes.put(district.getName(), district.getZipcode());
                    districts.add(district);
                }
                // A city name repeated in another province replaces the earlier district array.
                districtNames.put(city.getName(), districtArray);
            }
            cityNames.put(province.getName(), names);
        }

        WheelData data = new WheelData();
        data.setProvinceList(provinces);
        data.setCityList(cities);
        data.setDistrictList(districts);
        data.setmProvinceData(provinceNames);
        data.setmCitisDatas(cityNames);
        data.setmDistrictDatas(districtNames);
        data.setmZipcodeDatasMap(districtZipcodes);
        data.setmCitisZipcodeDatasMap(cityZipcodes);
        // With no provinces, or a first province or city that is empty, the deeper current values
        // stay unset.
        if (!provinces.isEmpty()) {
            ProvinceModel province = provinces.get(0);
            data.setmCurrentProviceName(province.getName());
            if (!province.getCityList().isEmpty()) {
                CityModel city = province.getCityList().get(0);
                data.setmCurrentCityName(city.getName());
                if (!city.getDistrictList().isEmpty()) {
                    DistrictModel district = city.getDistrictList().get(0);
                    data.setmCurrentDistrictName(district.getName());
                    data.setmCurrentZipCode(district.getZipcode());
                }
            }
        }
        // Always exactly one element, even when nothing was read.
        List<WheelData> datas = new ArrayList<WheelData>();
        datas.add(data);
        return datas;
    }

    /**
     * Called first in onCreate, before the layout is built; set a theme here.
     */
    protected abstract void setUserUITheme();

    /**
     * @return the layout of the screen; create the screen's control here
     */
    protected abstract int addUserLayout();

    /**
     * @param rootView the FrameLayout holding the layout from addUserLayout
     */
    protected abstract void onUserInit(View rootView);

    /**
     * Called when the activity is destroyed; release the control here.
     */
    protected abstract void onRecycleUserView();

    protected abstract void onUserconfigChanged(Configuration newConfig);
}
