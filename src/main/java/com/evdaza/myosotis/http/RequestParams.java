/*
 * Collects request parameters in parallel ordered lists, so repeated keys are kept and sent in
 * insertion order. It renders them as a URL query, a URL-encoded form body, or a multipart body
 * when any stream was added. toEntity picks the body type, while toNameValuePairs feeds both the
 * form body and toUrlEncodedString. toString gives a readable summary that does not encode values.
 */
package com.evdaza.myosotis.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * HTTP请求的参数
 *
 */
public class RequestParams {
	private static String CHARSET ="UTF-8";

	/**
	 * Map entries come before list entries in toNameValuePairs; map iteration order is not
	 * insertion order.
	 */
	protected ConcurrentHashMap<String, String> staticParams;
	protected ConcurrentHashMap<String, FilePart> fileParams;

	/**
	 * Parallel lists: index i of paramNames pairs with index i of paramValues, and each put adds
	 * to both.
	 */
	protected List<String> paramNames;
	protected List<String> paramValues;

	/**
	 * Same pairing rule: fileNames[i] is the key for fileWrappers[i].
	 */
	protected List<String> fileNames;
	protected List<FilePart> fileWrappers;

	public RequestParams() {
		initMaps();
	}

	/**
	 * 添加String类型参数
	 */
	public void put(String key, String value) {
		// A null key or null value drops the pair silently.
		if (key != null && value != null) {
			paramNames.add(key);
			paramValues.add(value);
		}
	}

	public void put(String key, int value) {
		putInt(key, value);
	}

	public void put(String key, long value) {
		putLong(key, value);
	}

	public void put(String key, double value) {
		putDouble(key, value);
	}

	/**
	 * 添加int类型参数
	 */
	public void putInt(String key, int value) {
		// Only the key is checked; numeric values are never null.
		if (key != null) {
			paramNames.add(key);
			paramValues.add(String.valueOf(value));
		}
	}

	/**
	 * 添加long类型参数
	 */
	public void putLong(String key, long value) {
		if (key != null) {
			paramNames.add(key);
			paramValues.add(String.valueOf(value));
		}
	}

	/**
	 * 添加Double类型参数
	 */
	public void putDouble(String key, Double value) {
		// Boxed argument, so a null Double is stored as the text "null"; put(key, double)
		// autoboxes into this.
		if (key != null) {
			paramNames.add(key);
			paramValues.add(String.valueOf(value));
		}
	}

	/**
	 * 添加文件类型参数
	 */
	public void putFile(String key, File file) {
		try {
			// A missing file is logged and no part is added; the caller is not told.
			this.putStream(key, new FileInputStream(file), file.getName());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加文件流类型参数
	 */
	public void putStream(String key, InputStream stream, String name) {
		this.putStreamWithType(key, stream, name, null);
	}

	/**
	 * 添加文件流类型参数
	 */
	public void putStreamWithType(String key, InputStream stream, String name, String type) {
		// A null stream drops the part; name and type may be null and are handled by FilePart and
		// the addPart choice below.
		if (key != null && stream != null) {
			fileNames.add(key);
			fileWrappers.add(new FilePart(stream, name, type));
		}
	}

	/**
	 * 参数的字符串形式,文件参数以FILE表示
	 */
	@Override
	public String toString() {
		// With put("a","1") and a stream under "f", the result is "a=1&f=FILE"; values are not
		// URL-encoded.
		StringBuilder result = new StringBuilder();

		for (int i = 0; i < paramNames.size(); i++) {
			if (result.length() > 0)
				result.append("&");

			result.append(paramNames.get(i).toString()).append("=").append(paramValues.get(i).toString());
		}


		for (ConcurrentHashMap.Entry<String, FilePart> entry : fileParams.entrySet()) {
			if (result.length() > 0)
				result.append("&");

			result.append(entry.getKey()).append("=").append("FILE");
		}

		for (int i=0;i<fileNames.size();i++){
			if (result.length() > 0)
				result.append("&");

			result.append(fileNames.get(i).toString()).append("=").append("FILE");
		}



		return result.toString();
	}

	/**
	 * post参数
	 */
	public HttpEntity toEntity() {
		HttpEntity entity = null;

		// Any file part switches the whole body to multipart; plain parameters are then sent as
		// text parts.
		if (!fileNames.isEmpty()) {
			MultipartEntity multipartEntity = new MultipartEntity();

			// Add non-file params
			for (int i=0;i<paramNames.size();i++) {
				multipartEntity.addPart(paramNames.get(i).toString(),paramValues.get(i).toString());
			}

			// Add file params
			int currentIndex = 0;
			// Streams in the list are never null, because putStreamWithType rejects them, so
			// isLast is true only for the final entry; with three files lastIndex is 2 and only
			// the third is flagged.
			int lastIndex = fileNames.size() - 1;
			for(int i=0;i<fileNames.size();i++) {
				FilePart file = fileWrappers.get(i);
				if (file.stream != null) {
					boolean isLast = currentIndex == lastIndex;
					if (file.contentType != null) {
						multipartEntity.addPart(fileNames.get(i).toString(), file.getFileName(), file.stream, file.contentType, isLast);
					} else {
						multipartEntity.addPart(fileNames.get(i).toString(), file.getFileName(), file.stream, isLast);
					}
				}
				currentIndex++;
			}

			entity = multipartEntity;
		} else {
			try {
				// If the charset were rejected, entity stays null and the POST goes out with no
				// body.
				entity = new UrlEncodedFormEntity(toNameValuePairs(), CHARSET);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return entity;
	}

	private void initMaps() {
		this.staticParams = new ConcurrentHashMap<String, String>();
		this.fileParams = new ConcurrentHashMap<String, FilePart>();
		this.paramNames = new ArrayList<String>();
		this.paramValues = new ArrayList<String>();
		this.fileNames = new ArrayList<String>();
		this.fileWrappers = new ArrayList<FilePart>();
	}


	protected List<BasicNameValuePair> toNameValuePairs() {
		// Static-map pairs first, then list pairs in the order they were put.
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();


		// Add static params
		for(ConcurrentHashMap.Entry<String, String> entry : staticParams.entrySet()) {
			params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}

		for (int i=0;i<paramNames.size();i++) {
			params.add(new BasicNameValuePair(paramNames.get(i).toString(),paramValues.get(i).toString()));
		}
		return params;
	}

	public String toUrlEncodedString() {

		// Form-style encoding: put("a","x y") yields "a=x+y", and pairs are joined with "&".
		return URLEncodedUtils.format(toNameValuePairs(), CHARSET);
	}
}
