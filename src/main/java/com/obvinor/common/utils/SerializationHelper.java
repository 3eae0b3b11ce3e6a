/*
 * Loads JSON from a raw resource or a file path, optionally decrypted with AESUtils, and maps it
 * onto a single bean or a list of beans with one shared Gson instance; XML resources go through
 * PullXmlUtils instead. An IOException is printed and gives a null result, while Gson parse errors
 * are not caught and reach the caller. Raw resources are opened through App.app(), so no context
 * is passed in.
 */
package com.obvinor.common.utils;

import android.content.res.XmlResourceParser;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.obvinor.common.App;
import com.obvinor.mimikkoui.servant_library.utils.PullXmlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SerializationHelper {
	/**
	 * Shared by every method here; a Gson instance can be used from several threads.
	 */
	private static  Gson gson=new Gson();
	@Nullable
	public static<T> T JsonToBean(@RawRes int rawRes, Class<T> t) {
		return JsonToBean(rawRes, t,false);
	}
	@Nullable
	public static<T> T JsonToBean(@RawRes int rawRes, Class<T> t, boolean isEntryption) {
		InputStream stream = App.app().getResources().openRawResource(rawRes);
		if (stream != null) {
			try {
				String mainJson;
				if (isEntryption){
					mainJson= AESUtils.decryptStringFrom(stream);
				}else {
					int size = stream.available();
					byte[] buffer = new byte[size];
					stream.read(buffer);
					mainJson = new String(buffer);
				}
				return gson.fromJson(mainJson, t);
			} catch (IOException e) {
				e.printStackTrace();
			}finally {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	@Nullable
	public static<T> List<T> JsonToBeans(@RawRes int rawRes, Class<T> t) {
		return JsonToBeans(rawRes, t,false);
	}
	@Nullable
	public static<T> List<T> JsonToBeans(@RawRes int rawRes, Class<T> t, boolean isEntryption) {
		List<T> meshDemoInfoList = null;
		InputStream stream = App.app().getResources().openRawResource(rawRes);
		if (stream != null) {
			try {
				String mainJson;
				if (isEntryption){
					mainJson= AESUtils.decryptStringFrom(stream);
				}else {
					int size = stream.available();
					byte[] buffer = new byte[size];
					stream.read(buffer);
					mainJson = new String(buffer);
				}

				Type type_list = new TypeToken<ArrayList<JsonObject>>(){}.getType();
				ArrayList<JsonObject> objects = (ArrayList<JsonObject>) gson.fromJson(mainJson, type_list);
				stream.close();
				meshDemoInfoList=new ArrayList<>();
				if (objects != null) {
					for (JsonObject jsonObject : objects) {
						meshDemoInfoList.add(gson.fromJson(jsonObject,t));
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}finally {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return meshDemoInfoList;
	}

	@Nullable
	public static<T> T JsonToBean(String filePath, Class<T> t, boolean isEntryption) {
		InputStream stream = null;
		try {
			stream = new FileInputStream(new File(filePath));
			if (stream != null) {
				String mainJson;
				if (isEntryption){
					mainJson= AESUtils.decryptStringFrom(stream);
				}else {
					int size = stream.available();
					byte[] buffer = new byte[size];
					stream.read(buffer);
					mainJson = new String(buffer);
				}
				return gson.fromJson(mainJson, t);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			if (stream!=null){
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	@Nullable
	public static<T> List<T> JsonToBeans(String path, Class<T> t) {
		return JsonToBeans(path, t,false);
	}
	@Nullable
	public static<T> List<T> JsonToBeans(String path, Class<T> t, boolean isEntryption) {
		List<T> meshDemoInfoList = null;
		InputStream stream = null;
		try {
			stream = new FileInputStream(new File(path));
			if (stream != null){
				String mainJson;
				if (isEntryption){
					mainJson= AESUtils.decryptStringFrom(stream);
				}else {
					int size = stream.available();
					byte[] buffer = new byte[size];
					stream.read(buffer);
					mainJson = new String(buffer);
				}
				Type type_list = new TypeToken<ArrayList<JsonObject>>(){}.getType();
				ArrayList<JsonObject> objects = (ArrayList<JsonObject>) gson.fromJson(mainJson, type_list);
				stream.close();
				meshDemoInfoList=new ArrayList<>();
				if (objects != null) {
					for (JsonObject jsonObject : objects) {
						meshDemoInfoList.add(gson.fromJson(jsonObject,t));
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			if (stream!=null){
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return meshDemoInfoList;
	}
	/**
	 * xml is an XML resource id; the parser goes to a PullXmlUtils bound to class t, which builds
	 * the list.
	 */
	public static <T> List<T> XmlToBeans(int xml, Class<T> t){
		XmlResourceParser xmlResourceParser = App.app().getResources().getXml(xml);
		return xmlResourceParser==null?null:
				new PullXmlUtils<T>(t).parseResource(xmlResourceParser);
	}
}
