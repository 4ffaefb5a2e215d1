/*
 * Builds a folder-walking file picker: createDialog wraps a FileSelectView list in an AlertDialog
 * and then hands the dialog back to the view so that the view can close it. The view keeps the
 * current folder in path. Each row click either moves path and rebuilds the rows through
 * refreshFileList, or, for a file, ends the walk through the callback. onItemClick looks up its
 * row by position in list, so list must be the same list the adapter shows.
 */
package com.cf.cf685;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件选择对话框: lists one folder at a time, "/" and ".." first, then the folders, then the
 * files whose extension is in the ';'-separated suffix list. Choosing a file hands its absolute
 * path to the callback under "path" and closes the dialog.
 */
public class OpenFileDialog {
	static final String sRoot = "/";
	static final String sParent = "..";
	static final String sFolder = ".";
	static final String sEmpty = "";

	public static Dialog createDialog(int id, Context context, String title, CallbackBundle callback, String suffix, Map<String, Integer> images)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		FileSelectView view = new FileSelectView(context, callback, suffix, images);
		builder.setView(view);
		Dialog dialog = builder.create();
		dialog.setTitle(title);
		// Set after create because the view exists first. onItemClick dismisses through this field
		// when a file is chosen, so it must be set before the user can pick one.
		view.dialog = dialog;
		return dialog;
	}

	static class FileSelectView extends ListView implements AdapterView.OnItemClickListener
	{
		Dialog dialog;
		private CallbackBundle callback;
		private String path = Environment.getExternalStorageDirectory().getPath();
		private List<Map<String, Object>> list;
		private List<String> suffixes = new ArrayList<String>();
		private Map<String, Integer> images;

		public FileSelectView(Context context, CallbackBundle callback, String suffix, Map<String, Integer> images)
		{
			super(context);
			this.callback = callback;
			this.images = images;
			// Suffixes are lowered and split on ';', with a leading dot dropped and empty pieces
			// skipped: ".BMP;;jpg" becomes [bmp, jpg]. Since "" is never added, a file without an
			// extension is never listed.
			for (String s : suffix.toLowerCase().split(";"))
			{
				if (s.length() > 0) suffixes.add(s.startsWith(".") ? s.substring(1) : s);
			}
			setOnItemClickListener(this);
			refreshFileList();
		}

		private void refreshFileList()
		{
			File[] files = new File(path).listFiles();
			if (files == null) files = new File[0];
			Arrays.sort(files);
			list = new ArrayList<Map<String, Object>>();
			list.add(item(sRoot, sRoot, sRoot));
			// The parent row stores the current folder, not its parent; onItemClick takes
			// getParent() of it when the row is clicked.
			list.add(item(sParent, path, sParent));
			List<Map<String, Object>> folders = new ArrayList<Map<String, Object>>();
			for (File file : files)
			{
				String name = file.getName();
				// The extension is the text after the last dot, lowered: "Face.BMP" gives "bmp",
				// "a.tar.gz" gives "gz" and "notes" gives "".
				String ext = name.lastIndexOf('.') < 0 ? sEmpty : name.substring(name.lastIndexOf('.') + 1).toLowerCase();
				if (file.isDirectory())
					folders.add(item(name, file.getPath(), sFolder));
				else if (suffixes.contains(ext))
					list.add(item(name, file.getPath(), images.containsKey(ext) ? ext : sEmpty));
			}
			// Folders go in after the two fixed rows, so the rows run root, parent, folders, then
			// files, each group in sorted order.
			list.addAll(2, folders);
			setAdapter(new SimpleAdapter(getContext(), list, R.layout.filedialogitem,
					new String[] {"img", "name", "path"},
					new int[] {R.id.filedialogitem_img, R.id.filedialogitem_name, R.id.filedialogitem_path}));
		}

		private Map<String, Object> item(String name, String path, String imageKey)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", name);
			map.put("path", path);
			map.put("img", images.get(imageKey));
			return map;
		}

		public void onItemClick(AdapterView<?> parent, View v, int position, long id)
		{
			String name = (String) list.get(position).get("name");
			File file = new File((String) list.get(position).get("path"));
			// Rows are told apart by name first. "/" jumps to the root, and ".." goes to the
			// parent of the stored folder, staying at "/" when getParent() is null. Any other row
			// opens if its path is a folder now; otherwise it is taken as the chosen file.
			if (name.equals(sRoot))
				path = sRoot;
			else if (name.equals(sParent))
				path = file.getParent() == null ? sRoot : file.getParent();
			else if (file.isDirectory())
				path = file.getPath();
			else
			{
				Bundle bundle = new Bundle();
				bundle.putString("path", file.getAbsolutePath());
				callback.callback(bundle);
				dialog.dismiss();
				return;
			}
			refreshFileList();
		}
	}
}
