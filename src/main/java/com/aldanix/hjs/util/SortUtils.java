package com.aldanix.hjs.util;

import android.text.TextUtils;

import com.aldanix.hjs.model.AddressBook;
import com.aldanix.hjs.model.BlackList;
import com.aldanix.hjs.model.CompanyUser;
import com.aldanix.hjs.model.Friend;

import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 按显示名称的拼音首字母排序（A-Z，其他归入#排在最后），并设置每项的首字母
 */
public class SortUtils {

    private interface LetterItem<T> {
        String name(T item);

        void setLetter(T item, String letter);
    }

    public static void sortContacts(List<Friend> friends) {
        sort(friends, new LetterItem<Friend>() {
            @Override
            public String name(Friend f) {
                return firstNotEmpty(f.getRemark(), f.getNickname(), f.getRealname());
            }

            @Override
            public void setLetter(Friend f, String letter) {
                f.setLetter(letter);
            }
        });
    }

    public static void sortContacts1(List<BlackList> blackLists) {
        sort(blackLists, new LetterItem<BlackList>() {
            @Override
            public String name(BlackList b) {
                return firstNotEmpty(b.getRemark(), b.getNickname());
            }

            @Override
            public void setLetter(BlackList b, String letter) {
                b.setLetter(letter);
            }
        });
    }

    public static void sortContacts2(List<AddressBook> books) {
        sort(books, new LetterItem<AddressBook>() {
            @Override
            public String name(AddressBook b) {
                return firstNotEmpty(b.getNickname());
            }

            @Override
            public void setLetter(AddressBook b, String letter) {
                b.setLetter(letter);
            }
        });
    }

    public static void sortContacts3(List<CompanyUser> users) {
        sort(users, new LetterItem<CompanyUser>() {
            @Override
            public String name(CompanyUser u) {
                return firstNotEmpty(u.getRemark(), u.getNickname());
            }

            @Override
            public void setLetter(CompanyUser u, String letter) {
                u.setLetter(letter);
            }
        });
    }

    private static <T> void sort(List<T> list, LetterItem<T> letterItem) {
        final Map<T, String> keys = new IdentityHashMap<>();
        for (T item : list) {
            String pinyin = PinyinUtils.getPinyin(letterItem.name(item)).toUpperCase();
            char first = pinyin.length() > 0 ? pinyin.charAt(0) : '#';
            boolean isLetter = first >= 'A' && first <= 'Z';
            letterItem.setLetter(item, isLetter ? String.valueOf(first) : "#");
            // '{' 排在 'Z' 之后，使#组位于最后
            keys.put(item, isLetter ? pinyin : "{" + pinyin);
        }
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                return keys.get(a).compareTo(keys.get(b));
            }
        });
    }

    private static String firstNotEmpty(String... names) {
        for (String name : names) {
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return "";
    }
}
