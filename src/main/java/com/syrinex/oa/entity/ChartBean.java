/*
 * Serializable holder of chart settings and data: a date type and range, axis bounds and label
 * counts for a line chart and a bar chart, ratio figures, and MPAndroidChart entry lists.
 * nameIdMap is a transient ArrayMap, so default serialization skips it. writeObject copies it into
 * a HashMap after the default fields, and readObject reads it back in the same order into a new
 * ArrayMap. Any new custom field written after the map must be read after it too.
 */
package com.syrinex.oa.entity;

import android.support.v4.util.ArrayMap;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ChartBean implements Serializable{

    public int dateType;
    public long startTime;
    public long endTime;

    public TreeMap<Integer,String> lineNames;
    public Map<Integer, String> idMap;
    public Map<Integer, String> BarMap;
    public List<String> listUserId;
    public List<ListBean> listNameId;
    /**
     * Left out of default serialization and carried as one extra trailing object by writeObject
     * and readObject.
     */
    public transient ArrayMap<String, String> nameIdMap;

    public int lineXMax;
    public int lineXMin;
    public int lineYLableCount;
    public int lineXLableCount;
    public int lineLeftMax;


    public int barXMax;
    public int barXMin;
    public int barYLableCount;
    public int barXLableCount;
    public int barLeftMax;

    //球场准点率
    public float inNum;
    //准点率
    public String inRatio;
    //出发数量,一天作为一组
    public List<ChartData> listBarData;
    //一天作为一组(UI)
    public ArrayList<BarEntry> BarthisVals;
    public ArrayList<BarEntry> BarlastVals;

    //球僮用时统计,这组球僮在某个球洞花的平均时间
    public List<ChartData.CaddieHistory> listCaddieThis;
    public List<ChartData.CaddieHistory> listCaddieLast;
    //统计(UI)
    public ArrayList<Entry> LinethisVals;
    public ArrayList<Entry> LinelastVals;

    //所有 ['这次', '计划']
    public float allNum;
    public String allRatio;
    public String allNumf;
    public float noCludeNum;
    public String noCludeRatio;
    public String noCludeNumf;
    public String inNumf;

    /**
     * First writes every non-transient field, then nameIdMap as a HashMap copy, or null when it is
     * unset.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(nameIdMap == null ? null : new HashMap<>(nameIdMap));
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // The cast matches what writeObject wrote: either a HashMap or null.
        Map<String, String> m = (Map<String, String>) in.readObject();
        // A null written map leaves nameIdMap null rather than an empty ArrayMap.
        if (m != null) {
            nameIdMap = new ArrayMap<>();
            nameIdMap.putAll(m);
        }
    }


}
