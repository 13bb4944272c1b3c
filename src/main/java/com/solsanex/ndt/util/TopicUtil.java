/*
 * Maps level and question-type codes to display labels, builds pick lists of them and marks the
 * selection in those lists.
 */
package com.solsanex.ndt.util;

import com.solsanex.ndt.model.Pair;

import java.util.ArrayList;
import java.util.List;

public class TopicUtil {
	public static ArrayList<Pair> getLevels() {
		ArrayList<Pair> list = new ArrayList<>();
		list.add(new Pair("I级", "1"));
		list.add(new Pair("II级", "2"));
		list.add(new Pair("III级", "3"));
		return list;
	}

	public static ArrayList<Pair> getTypes() {
		ArrayList<Pair> list = new ArrayList<>();
		// List order differs from code order: code 2 comes first, then 1, 3 and 4.
		list.add(new Pair("是非", "2"));
		list.add(new Pair("选择", "1"));
		list.add(new Pair("问答", "3"));
		list.add(new Pair("计算", "4"));
		return list;
	}

	public static String getLevel(String levelNumber) {
		// Null gives an empty string, while an unknown code such as "5" gives null.
		if (levelNumber == null) {
			return "";
		}
		switch (levelNumber) {
			case "1":
				return "I级";
			case "2":
				return "II级";
			case "3":
				return "III级";
		}
		return null;
	}

	public static String getType(String typeNumber) {
		if (typeNumber == null) {
			return "";
		}
		switch (typeNumber) {
			case "1":
				return "选择";
			case "2":
				return "是非";
			case "3":
				return "问答";
			case "4":
				return "计算";
		}
		return null;
	}

	public static String getLevel(int levelNumber) {
		return getLevel(String.valueOf(levelNumber));
	}

	public static String getType(int typeNumber) {
		return getType(String.valueOf(typeNumber));
	}

	/**
	 * Selects every pair whose data equals the current pair's and clears the rest; currentPair
	 * must not be null.
	 */
	public static void changeSelect(List<Pair> pairs, Pair currentPair) {
		for (Pair pair : pairs) {
			pair.setSelected(pair.getData().equals(currentPair.getData()));
		}
	}

	/**
	 * Only codes 2 and 3 have labels; other codes return null.
	 */
	public static String getPractice(int practiceNumber) {
		switch (practiceNumber) {
			case 2:
				return "顺序练习";
			case 3:
				return "随机练习";
		}
		return null;
	}
}
