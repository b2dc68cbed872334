/*
 * On first use, builds a province, city and district tree and a map from code to full name out of
 * the bundled area file, then keeps both in static fields. Either public getter triggers load().
 * Both getters are synchronized on the class, so two first calls never parse the file at the same
 * time.
 */
package com.cz2030.coolchat.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.model.BaseArea;
import com.cz2030.coolchat.model.Citiy;
import com.cz2030.coolchat.model.PartnerInfo;
import com.cz2030.coolchat.model.Province;
import com.cz2030.coolchat.model.Region;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全国省、市、区县数据（GB/T 2260 行政区划代码），读自 assets 中的 AREA_FILE。
 * The file maps each code to its children: {"86": {"110000": "北京市", ...}, "110000":
 * {"110100": "市辖区"}, "110100": {"110101": "东城区", ...}, ...}.
 */
public class AreaUtil {
	static final String AREA_FILE = "area.json";
	private static final String ROOT_CODE = "86";

	private static List<Province> provinces;
	private static Map<Integer, String> areaNames;

	/**
	 * The whole tree, read once and then shared.
	 */
	public static synchronized List<Province> getProvinces() {
		// After a successful load, every call returns the same list object, so a caller that
		// changes the list changes it for everyone.
		if (provinces == null) {
			load();
		}
		return provinces;
	}

	/**
	 * The full name down to the code's level, e.g. "广东省深圳市南山区" for a district (callers
	 * trim the "县" of "北京市县…"); an empty string for an unknown code.
	 */
	public static synchronized String getAreaName(int code) {
		if (areaNames == null) {
			load();
		}
		String name = areaNames.get(code);
		return name == null ? "" : name;
	}

	/**
	 * Unrelated to the area tree: maps the given JSON directly onto PartnerInfo with fastjson.
	 */
	public static PartnerInfo parsePartnerInfo(String json) {
		return JSON.parseObject(json, PartnerInfo.class);
	}

	private static void load() {
		// OrderedField keeps every level in file order. Following the class example, 110000 gives
		// "北京市", 110100 gives "北京市市辖区" and 110101 gives "北京市市辖区东城区" in areaNames.
		JSONObject tree = JSON.parseObject(readAreaFile(), Feature.OrderedField);
		areaNames = new HashMap<Integer, String>();
		provinces = new ArrayList<Province>();
		for (Map.Entry<String, Object> p : children(tree, ROOT_CODE)) {
			Province province = fill(new Province(), p, "");
			List<Citiy> cities = new ArrayList<Citiy>();
			for (Map.Entry<String, Object> c : children(tree, p.getKey())) {
				Citiy city = fill(new Citiy(), c, province.getName());
				List<Region> regions = new ArrayList<Region>();
				for (Map.Entry<String, Object> r : children(tree, c.getKey())) {
					regions.add(fill(new Region(), r, province.getName() + city.getName()));
				}
				city.setRegions(regions);
				cities.add(city);
			}
			province.setCitiys(cities);
			provinces.add(province);
		}
	}

	/**
	 * A code with no entry of its own yields an empty list, so a leaf city gets an empty regions
	 * list rather than null.
	 */
	private static Iterable<Map.Entry<String, Object>> children(JSONObject tree, String code) {
		JSONObject children = tree.getJSONObject(code);
		return children == null ? new ArrayList<Map.Entry<String, Object>>() : children.entrySet();
	}

	private static <T extends BaseArea> T fill(T area, Map.Entry<String, Object> entry, String parentNames) {
		// Keys must be decimal integers; otherwise Integer.parseInt throws NumberFormatException
		// and the load stops.
		area.setCode(Integer.parseInt(entry.getKey()));
		area.setName(String.valueOf(entry.getValue()));
		// The map is keyed by the code alone, so a code listed under two parents keeps the name
		// written last.
		areaNames.put(area.getCode(), parentNames + area.getName());
		return area;
	}

	private static String readAreaFile() {
		// Reads the whole asset into memory in 8 KB chunks and decodes it as UTF-8;
		// try-with-resources closes the stream even on failure.
		try (InputStream in = AppApplication.getInstance().getAssets().open(AREA_FILE)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int read;
			while ((read = in.read(buf)) != -1) {
				out.write(buf, 0, read);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			// Wrapped as an unchecked exception, so a read failure surfaces from getProvinces or
			// getAreaName.
			throw new IllegalStateException("cannot read " + AREA_FILE, e);
		}
	}
}
