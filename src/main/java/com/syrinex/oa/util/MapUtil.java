/*
 * Static helpers that turn course coordinates into AMap geometry and draw it on a map the caller
 * passes in. Latitude and longitude values read from LatLon objects are turned into LatLng lists,
 * and rectangles are built from two corners; these lists then feed the polygon, polyline,
 * multi-point and text-marker drawing. The point overlays choose their coordinate list, their info
 * list and their icon from the same DataManager type constant, so those switches must stay in
 * step. The camera helpers center the map on the midpoint of two corners, and no state is kept
 * between calls.
 */
package com.syrinex.oa.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.syrinex.oa.R;
import com.syrinex.oa.app.App;
import com.syrinex.oa.app.AppManager;
import com.syrinex.oa.entity.LatLon;
import com.syrinex.oa.entity.ParkBean;
import com.syrinex.oa.entity.ParkFair;
import com.syrinex.oa.entity.ParkWayInfo;
import com.syrinex.oa.manager.DataManager;

import java.util.ArrayList;
import java.util.List;

public class MapUtil {

    //地图初始缩放倍数
    public static final int ZOOM_LEVEL = 15;


    /**
     * 点是否在多边形区域内
     *
     * @param point LatLng类型的经纬点
     * @param points 必须是有序的点集合，即: 依次连接各点即组成一个多边形
     * @return true表示在多边形内
     */
    public static boolean isInRange(LatLng point, List<LatLng> points) {
        if (Util.listIsNull(points))
            return false;
        // Ray-casting test: count the polygon edges that a ray from the point toward higher
        // latitude crosses; an odd count means the point is inside.
        int n = 0;
        for (int i = 0; i < points.size(); ++i) {
            LatLng a = points.get(i);
            // The modulo joins the last vertex back to the first, so the polygon closes without
            // repeating its start point.
            LatLng b = points.get((i + 1) % points.size());
            if (a.longitude == b.longitude)
                continue;
            // The range is half-open, from the minimum (inclusive) to the maximum (exclusive), so
            // a vertex shared by two edges is counted once, not twice.
            if (point.longitude < Math.min(a.longitude, b.longitude))
                continue;
            if (point.longitude >= Math.max(a.longitude, b.longitude))
                continue;
            // Interpolates the edge's latitude at the point's longitude, e.g. a=(lat 0,lng 0),
            // b=(lat 10,lng 10), point lng 5 gives x = 5*10/10+0 = 5, counted when the point's
            // latitude is below 5.
            double x = (point.longitude - a.longitude) * (b.latitude - a.latitude) / (b.longitude - a.longitude) + a.latitude;
            if (x > point.latitude)
                ++n;
        }
        // For a square around the point, only the top edge lies above it, so n=1 and the result is
        // true; n=0 or 2 means outside.
        return (n % 2) == 1;
    }

    /**
     * 任意对角线坐标两个点构建一个矩形区域的四个坐标点
     *
     * @param latLng1
     * @param latLng2
     * @return
     */
    public static List<LatLng> getListLatlngRange(LatLng latLng1, LatLng latLng2) {

        if (latLng1 == null || latLng2 == null)
            return null;
        List<LatLng> list = new ArrayList<>();
        double x1 = latLng1.longitude;
        double y1 = latLng1.latitude;
        double x2 = latLng2.longitude;
        double y2 = latLng2.latitude;
        // Corners go corner 1, (lat2,lng1), corner 2, (lat1,lng2), so consecutive points walk the
        // rectangle's outline as isInRange and drawPolygon expect; e.g. (1,2),(3,4) gives
        // (1,2),(3,2),(3,4),(1,4).
        list.add(new LatLng(y1, x1));
        list.add(new LatLng(y2, x1));
        list.add(new LatLng(y2, x2));
        list.add(new LatLng(y1, x2));
        return list;
    }

    /**
     * 根据球场左上角和右下角坐标点获取球场范围内坐标点的集合（矩形区域）
     *
     * @param parkMess
     * @return
     */
    public static List<LatLng> getListLatlngRange(ParkBean parkMess) {
        // Null is returned only when corner data is missing; past this point the result is a list.
        if (parkMess == null || parkMess.courseFairwayInfo == null || parkMess.courseFairwayInfo.leftUpPoints == null || parkMess.courseFairwayInfo.rightDownPoints == null)
            return null;
        List<LatLng> list = new ArrayList<>();
        // If anything in the block throws, the exception is swallowed and the list keeps only the
        // corners added before it, possibly none.
        try {
            double x1 = TypeUtil.parseDauble(parkMess.courseFairwayInfo.leftUpPoints.lng);
            double y1 = TypeUtil.parseDauble(parkMess.courseFairwayInfo.leftUpPoints.lat);
            double x2 = TypeUtil.parseDauble(parkMess.courseFairwayInfo.rightDownPoints.lng);
            double y2 = TypeUtil.parseDauble(parkMess.courseFairwayInfo.rightDownPoints.lat);
            list.add(new LatLng(y1, x1));
            list.add(new LatLng(y2, x1));
            list.add(new LatLng(y2, x2));
            list.add(new LatLng(y1, x2));
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * 根据两个坐标的中心点
     *
     * @param latLng1
     * @param latLng2
     * @return
     */
    public static LatLng getCenterLatLng(LatLng latLng1, LatLng latLng2) {
        // Both arguments must be non-null, since their fields are read directly.
        return getCenterLatLng(latLng1.latitude, latLng1.longitude, latLng2.latitude, latLng2.longitude);
    }

    public static LatLng getCenterLatLng(double latitude1, double longitude1, double latitude2, double longitude2) {
        // Plain mean of the degree values, e.g. (10,20) and (30,40) give (20,30).
        return new LatLng((latitude1 + latitude2) / 2, (longitude1 + longitude2) / 2);
    }


    /**
     * 初次获取球场坐标转换
     *
     * @param latLon
     * @return
     */
    public static LatLng getCovertLatlng(LatLon latLon) {
        // LatLng takes latitude first, so lat is parsed into the first argument.
        LatLng destLatLng = new LatLng(TypeUtil.parseDauble(latLon.lat), TypeUtil.parseDauble(latLon.lng));
        return destLatLng;
    }


    /**
     * 初次获取球场坐标转换
     *
     * @param latLon
     * @return
     */
    public static List<LatLng> getCovertList(List<LatLon> latLon) {
        // Returns an empty list rather than null when Util.listIsNull reports the input, so
        // callers can iterate the result directly.
        List<LatLng> list = new ArrayList<>();
        if (!Util.listIsNull(latLon)) {
            for (int i = 0; i < latLon.size(); i++) {
                list.add(new LatLng(TypeUtil.parseDauble(latLon.get(i).lat), TypeUtil.parseDauble(latLon.get(i).lng)));
            }
        }
        return list;
    }

    /**
     * 转换球道对象
     *
     * @param parkBean
     * @return
     */
    public static List<ParkWayInfo> getCovertListWayInfo(ParkBean parkBean) {
        // An empty list, not null, is returned whenever the course or fairway data is missing.
        List<ParkWayInfo> wayInfos = new ArrayList<>();
        if (parkBean == null || parkBean.courseFairwayInfo == null)
            return wayInfos;
        List<ParkFair> fairwayInfo = parkBean.courseFairwayInfo.fairwayInfo;
        if (fairwayInfo == null)
            return wayInfos;
        ParkWayInfo info;
        for (int i = 0; i < fairwayInfo.size(); i++) {
            info = new ParkWayInfo();
            info.fairwayName = fairwayInfo.get(i).fairwayName;
            // Each fairway's raw points go through getCovertList, so a fairway without points gets
            // an empty list.
            info.fairwayPoints = getCovertList(fairwayInfo.get(i).fairwayPoints);
            wayInfos.add(info);
        }
        return wayInfos;
    }


    /**
     * 获取所有点的集合
     *
     * @param fairs
     * @return
     */
    public static List<List<LatLng>> geListAllLatlng(List<ParkFair> fairs) {
        // fairs must be non-null; the result holds one point list per fairway, in the same order.
        List<List<LatLng>> list = new ArrayList<>();
        for (int i = 0; i < fairs.size(); i++) {
            list.add(getCovertList(fairs.get(i).fairwayPoints));
        }
        return list;
    }


    public static Polygon drawPolygon(AMap map, List<LatLng> list) {

        PolygonOptions rectOptions = new PolygonOptions();
        // Copies each point into a new LatLng before adding it to the options.
        List<LatLng> points = new ArrayList<>();
//构建多边形参数对象
        for (int i = 0; i < list.size(); i++) {
            points.add(new LatLng(list.get(i).latitude, list.get(i).longitude));
        }
        rectOptions.addAll(points);
        // Opaque outline 6 wide; the fill alpha 0x7D lets the map show through the polygon at
        // about half strength.
        rectOptions.strokeWidth(6).strokeColor(Color.argb(0xff, 0xc0, 0xc6, 0xbf))
                .fillColor(Color.argb(0x7D, 0xe5, 0x4f, 0x55)).visible(true);

        // The Polygon is returned so the caller can remove or change it later.
        Polygon polygon = map.addPolygon(rectOptions);
        return polygon;
    }



    public static void drawWays(AMap map, List<LatLng> wayLatlng) {
        if (map == null || Util.listIsNull(wayLatlng))
            return;
        // Width 15, fully opaque, with the same RGB as the polygon fill.
        map.addPolyline(new PolylineOptions()
                .addAll(wayLatlng)
                .width(15)
                .color(Color.argb(0xff, 0xe5, 0x4f, 0x55))
                .setUseTexture(true));
    }


    /**
     * 在地图上绘制聚合点 多图标的点绘制
     *
     * @param map
     */
    public static MultiPointOverlay drawMakers(AMap map,int type, ParkBean parkBean, List<LatLng> wayLatlng) {
        // Returns null without a map or park; otherwise the overlay is added to the map before its
        // items are set.
        if (map == null || parkBean == null)
            return null;
        //添加点的集合对
        MultiPointOverlayOptions overlayOptions = new MultiPointOverlayOptions();
        //定义图标
        overlayOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(App.getContext().getResources(), getMakerIcon(type))));

        // Centers the icon on each point instead of hanging it from the icon's edge.
        overlayOptions.anchor(0.5f, 0.5f);
        MultiPointOverlay multiPointOverlay = map.addMultiPointOverlay(overlayOptions);
        List<MultiPointItem> list = new ArrayList<>();
        // Coordinates and info are chosen by the same type, and the loop pairs them by index: the
        // i-th info belongs to the i-th coordinate.
        List<LatLng> listCaddieLatLng =getListLatlng(type,parkBean);
        List<LatLon> latLonList =getListLatInfo(type,parkBean);




        for (int i = 0; i < listCaddieLatLng.size(); i++) {
            LatLng latLng =new LatLng(listCaddieLatLng.get(i).latitude,listCaddieLatLng.get(i).longitude);
            MultiPointItem multiPointItem = new MultiPointItem(latLng);

             // Items are added only when the info list has entries; otherwise the overlay is left
             // with no items.
             if(!Util.listIsNull(latLonList)) {
                // An exception here, e.g. from get(i) when the info list is shorter, is swallowed,
                // and the item is still added with the fields set before it.
                try {
                    // The type, as text, and the LatLon go with the item, so whoever handles a
                    // point can read back its group and its record.
                    multiPointItem.setCustomerId(String.valueOf(type));
                    multiPointItem.setTitle(latLonList.get(i).userName);
                    multiPointItem.setObject(latLonList.get(i));
                } catch (Exception e) {

                }
                list.add(multiPointItem);
            }

        }
        multiPointOverlay.setItems(list);
        return multiPointOverlay;
    }


    /**
     * Returns the point list for the type; any type that is not listed falls back to the caddie
     * list.
     */
    private static List<LatLng> getListLatlng(int type, ParkBean parkBean) {
        if (parkBean == null)
            return null;
        switch (type) {
            case DataManager.CADDIE:
                return parkBean.listCaddieLatLng;
            case DataManager.PLAYER:
                return parkBean.listPlayerLatLng;
            case DataManager.WORKER:
                return parkBean.listWorderLatlng;
        }
        return parkBean.listCaddieLatLng;
    }

    /**
     * Mirrors getListLatlng so both lists come from the same group; unknown types fall back to the
     * caddie info.
     */
    private static List<LatLon> getListLatInfo(int type, ParkBean parkBean) {
        if (parkBean == null)
            return null;
        switch (type) {
            case DataManager.CADDIE:
                return parkBean.listCaddie;
            case DataManager.PLAYER:
                return parkBean.listPlayer;
            case DataManager.WORKER:
                return parkBean.listWorder;
        }
        return parkBean.listCaddie;
    }


    /**
     * Removes each overlay from the map, skipping null entries, then empties the caller's list so
     * it can be refilled.
     */
    public static void removePoints(List<MultiPointOverlay> multiPointOverlay) {
        if (Util.listIsNull(multiPointOverlay))
            return;
        for (int i = 0; i < multiPointOverlay.size(); i++) {
            if (multiPointOverlay.get(i) != null)
                multiPointOverlay.get(i).remove();
        }
        multiPointOverlay.clear();
    }



    /**
     * 在地图上绘制聚合点 多图标的点绘制
     *
     * @param map
     */
    public static MultiPointOverlay drawMakers(AMap map, int type, List<LatLng> carsList, List<LatLng> linesList) {
        // Needs a map and at least one point; the items carry only their positions, with no title,
        // id or object.
        if (map == null || Util.listIsNull(carsList))
            return null;
        //添加点的集合对
        MultiPointOverlayOptions overlayOptions = new MultiPointOverlayOptions();
        //定义图标
        overlayOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(App.getContext().getResources(), getMakerIcon(type))));

        overlayOptions.anchor(0.5f, 0.5f);
        MultiPointOverlay multiPointOverlay = map.addMultiPointOverlay(overlayOptions);
        List<MultiPointItem> list = new ArrayList<>();

        String tag = getTag(type);
        for (int i = 0; i < carsList.size(); i++) {
            LatLng latLng = new LatLng(carsList.get(i).latitude, carsList.get(i).longitude);

            MultiPointItem multiPointItem = new MultiPointItem(latLng);
            list.add(multiPointItem);

        }
        multiPointOverlay.setItems(list);
        return multiPointOverlay;
    }


    /**
     * 绘制球道文字提示
     *
     * @param map
     * @param parkBean
     */
    public static void drawTextMaker(AMap map, ParkBean parkBean) {
        // Labels each fairway at its center point; fairways without a centerPoint are skipped.
        if (parkBean == null || parkBean.courseFairwayInfo == null || Util.listIsNull(parkBean.courseFairwayInfo.fairwayInfo))
            return;
        for (int i = 0; i < parkBean.courseFairwayInfo.fairwayInfo.size(); i++) {

            if (parkBean.courseFairwayInfo.fairwayInfo.get(i).centerPoint != null) {
                LatLng centerPoint = new LatLng(TypeUtil.parseDauble(parkBean.courseFairwayInfo.fairwayInfo.get(i).centerPoint.lat), TypeUtil.parseDauble(parkBean.courseFairwayInfo.fairwayInfo.get(i).centerPoint.lng));
                // Goes through the overload below, which returns early when Util.isNull reports
                // the name.
                drawTextMaker(map, centerPoint, parkBean.courseFairwayInfo.fairwayInfo.get(i).fairwayName);
            }
        }
    }




    public static void drawTextMaker(AMap map, LatLng latLng, String text) {
        if (map == null || Util.isNull(text)) return;
        // Uses the inflated layout when there is one; otherwise the marker falls back to a bitmap
        // drawn by getTextBitmap.
        View view = getMakerView(text);
        // The label text is stored on the marker as its object.
        map.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(view != null ? BitmapDescriptorFactory.fromView(view) : BitmapDescriptorFactory.fromBitmap(getTextBitmap(text))))
                .setObject(text);
    }


    /**
     * 获取显示文字的自定义布局标记
     *
     * @return
     */
    public static View getMakerView(String text) {
        // Inflates with the current activity from AppManager; the result can be null, so callers
        // check it.
        View view = ViewUtils.inflate(AppManager.getNewInstance().currentActivity(), R.layout.maker_text);
        if (view != null)
            ViewUtils.setText((TextView) ButterKnife.findById(view, R.id.tv_maker), text);
        return view;
    }


    /**
     * 将文字转化成图片
     *
     * @param text
     * @return
     */
    public static Bitmap getTextBitmap(String text) {
        // Canvas needs a mutable bitmap, so the transparent background resource is copied as a
        // mutable ARGB_8888 bitmap before drawing.
        Bitmap bitmap = BitmapDescriptorFactory.fromResource(R.drawable.bg_transparent).getBitmap();
        // 创建一个长宽都和要显示的图片一样大的Bitmap，因为我们是要在这一图片上，添加文字
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        TextPaint textPaint = new TextPaint();
        // 设置抗锯齿
        textPaint.setAntiAlias(true);
        // 设置文字大小
        textPaint.setTextSize(25);
        // 文字的颜色
        textPaint.setColor(ContextCompat.getColor(App.getContext(), R.color.text_red));
        // 将文字绘制到位图的左上角
        canvas.drawText(text, 17, 35, textPaint);
        return bitmap;
    }


    /**
     * 隐藏用户定位蓝点
     *
     * @param map
     */
    public static void hideLocation(AMap map) {
        if (map == null)
            return;
        // Hides the locate button and turns off the location layer, so neither shows.
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setMyLocationEnabled(false);
    }

    /**
     * 移动地图到这个范围的中心点，放大缩小
     *
     * @param map
     * @param latLngStart
     * @param latLngEnd
     */
    public static void moveToAreaCenter(AMap map, LatLng latLngStart, LatLng latLngEnd) {
        if (map == null)
            return;
        // CameraPosition(target, zoom 15, tilt 30, bearing 0): moveCamera jumps there at once,
        // without animating.
        LatLng latlng = getCenterLatLng(latLngStart, latLngEnd);
        //字面意思，改变中心点位置
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, ZOOM_LEVEL, 30, 0)));
    }


    /**
     * 移动地图 不放大缩小
     *
     * @param map
     * @param latLngStart
     * @param latLngEnd
     */
    public static void moveToAreaNoZoom(AMap map, LatLng latLngStart, LatLng latLngEnd) {
        if (map == null)
            return;
        // changeLatLng only moves the target, so the current zoom, tilt and bearing stay as they
        // are.
        LatLng latlng = getCenterLatLng(latLngStart, latLngEnd);
        // 将地图移动到中心点
        map.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
    }

    /**
     * @param type
     * @return
     */
    public static int getMakerIcon(int type) {
        // The caddie icon is the default for CADDIE and for any type not listed.
        int id = R.mipmap.caddie_maker;
        switch (type) {
            case DataManager.PLAYER:
                id = R.mipmap.player_tag;
                break;
            case DataManager.WORKER:
                id = R.mipmap.worker_maker;
                break;
            case DataManager.CADDIE:
                break;
        }
        return id;
    }

    private static String getTag(int type) {
        // Same mapping as getMakerIcon, giving "caddie" for CADDIE and for unknown types.
        String tag = "caddie";
        switch (type) {
            case DataManager.PLAYER:
                tag = "player";
                break;
            case DataManager.WORKER:
                tag = "worker";
                break;
            case DataManager.CADDIE:
                break;
        }
        return tag;
    }


    public static void showLocation(AMap map) {
        if (map == null)
            return;
    }


}
