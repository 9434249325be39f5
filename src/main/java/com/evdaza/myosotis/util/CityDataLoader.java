/*
 * Loads the province and city list from the city.json asset once and serves it as a province-name
 * array and a province-to-cities map. The single instance starts a background thread when it is
 * created. run, getProvinceNames and getCityMap share the object's lock, and provinceNames stays
 * null until loading finishes. Whichever of the thread or a getter takes the lock first does the
 * loading, and the other finds it done.
 */
package com.evdaza.myosotis.util;

import android.content.Context;

import com.evdaza.myosotis.MyosotisApplication;
import com.evdaza.myosotis.model.Provinces;
import com.evdaza.myosotis.model.Provinces.ProvincesData;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CityDataLoader implements Runnable {
    private static CityDataLoader instance = null;
    private Provinces provinces;
    private Context context = MyosotisApplication.getInstance();
    private ArrayList<String> provinceNames = null;
    /**
     * The map is keyed by province name; a repeated name overwrites the earlier city list, while
     * provinceNames keeps both entries.
     */
    private Map<String, ArrayList<String>> cityMap = new HashMap<String, ArrayList<String>>();

    public static CityDataLoader getInstance() {
        if (instance == null) {
            instance = new CityDataLoader();
        }
        return instance;
    }

    /**
     * Loading starts here, so getInstance() returns before the data is ready. The getters wait
     * for it, or load the file themselves if the thread has not begun.
     */
    private CityDataLoader() {
        startLoading();
    }

    @Override
    public synchronized void run() {
        // provinceNames serves as the loaded flag, so later runs or extra startLoading threads do
        // nothing once it is set.
        if (provinceNames == null) {
            loadCities();
        }
    }

    /**
     * Initiate loading
     */
    public void startLoading() {
        new Thread(this, "Place Data").start();
    }

    private void loadCities() {
        readCityFile();
        buildIndex();
    }

    private void readCityFile() {
        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = context.getAssets().open("city.json");
            InputStreamReader reader = new InputStreamReader(is, "UTF-8");
            char[] buffer = new char[1024];
            int length = 0;
            while ((length = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, length);
            }
            is.close();
            // If opening or reading the asset throws, the exception is printed and provinces stays
            // null; buildIndex requires provinces to be set.
            provinces = new com.google.gson.Gson().fromJson(sb.toString(), Provinces.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void buildIndex() {
        provinceNames = new ArrayList<String>();
        for (int i = 0; i < provinces.data.size(); i++) {
            ProvincesData provinceData = (ProvincesData) provinces.getData().get(i);
            provinceNames.add(provinceData.name);
            cityMap.put(provinceData.name, provinceData.cities);
        }
    }

    public synchronized String[] getProvinceNames() {
        run();
        // A new array is built on each call, whereas getCityMap returns the loader's own map.
        return provinceNames.toArray(new String[provinceNames.size()]);
    }

    public synchronized Map<String, ArrayList<String>> getCityMap() {
        run();
        return cityMap;
    }
}
