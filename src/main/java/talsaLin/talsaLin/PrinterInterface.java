package talsaLin.talsaLin;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Map;

/**
 * Contract for a Bluetooth label printer: find and connect a printer by MAC address, then build
 * output as a job of pages holding drawn text, barcodes, QR codes, lines, rectangles and bitmaps.
 * Drawing coordinates and sizes are in printer dots, and mmToPixel and pixelToMm convert between
 * dots and millimetres. Both conversions return int, so any fraction of a dot or millimetre is
 * lost, and a value converted to the other unit and back need not come back unchanged. The draw
 * calls take positions and sizes as page content, so they are meant to be made between startPage
 * and endPage, and pages are meant to come inside a job begun with startJob, whose count gives the
 * number of copies. The connection calls report failure through a false return rather than an
 * exception, so callers must check the boolean before drawing. Text, barcode and bitmap calls take
 * an orientation argument, and startPage takes one for the page as well.
 */
public interface PrinterInterface {

    /**
     * 获取手机已经连接的打印机
     * @return 手机已连接的打印机
     */
    public ArrayList<zpBluetoothPrinter.print> getAllPrinters();

    /**
     * 获取已连接的所有打印机名称
     * @return 打印机名称列表
     */
    public ArrayList<String> getAllPrintersName();
    /**
     * 同步连接打印机
     * @param macAddress 打印机蓝牙MAC地址
     * @return true连接成功，false连接失败
     */
    public boolean openPrinterSync(String macAddress);

    /**
     * 获取已连接的打印机名称
     * @return 当前已连接的打印机蓝牙名称
     */
    public String getConnectedPrinterName();

    /**
     * 获取已连接的打印机信息
     * @return 打印机信息
     */
    public Map<String,String> getConnectedPrinterInfo();

    /**
     * 获取所有连接的打印机状态
     * @return 打印机状态
     */
    public int getPrintersState();

    /**
     * 取消当前所有打印
     */
    public void cancel();

    /**
     * 关闭蓝牙连接
     */
    public void close();

    /**
     * 重新连接最后一个连接成功的打印机，同步模式
     * @return 连接成功
     */
    public boolean reOpenPrinterSync();

    /**
     * 返回上一次打印进度
     * @return 上一次是否打印结束
     */
    public boolean onPrintProgress();

    /**
     * 返回当前打印机状态
     * @return 打印机状态
     */
    public int onStateChange();

    /**
     * 开始一次打印
     * @param count 打印份数
     * @return true成功，false失败
     */
    public boolean startJob(int count);

    /**
     * 开始一页打印
     * @param width 打印的宽度
     * @param height 打印的高度
     * @param original_orientation 页面方向
     * @return true成功，false失败
     */
    public boolean startPage(int width,int height, int original_orientation);

    /**
     * 结束当前页打印
     * @return true成功，false失败
     */
    public boolean endPage();

    /**
     * 打印文本内容
     * @param text 文本内容
     * @param location_x 位置x
     * @param location_y 位置y
     * @param margin 边距
     * @param interval 行距
     * @param text_size 字体大小
     * @param text_anti_transparency 是否透明反转
     * @param bold 是否加粗
     * @param orientation 文本方向
     * @return 状态
     */
    public boolean drawText(String text,int location_x,int location_y,int margin,
                                      int interval,int text_size,boolean text_anti_transparency,
                                      boolean bold,int orientation);

    /**
     * 打印汉字
     * @param text 打印的文本
     * @param location_x 位置x
     * @param location_y 位置y
     * @param interval 行距
     * @param width 汉字宽度
     * @param height 汉字高度
     * @param orientation 打印方向
     * @return 状态
     */
    public boolean drawTextRegular(String text, int  location_x, int  location_y, int  interval,
                                               int width, int height, int  orientation);
    /**
     * 设置中英文字体
     * @param fontFamily 字体编号
     */
    public void setFontFamily(int fontFamily);

    /**
     * 打印条形码
     * @param content 条形码内容
     * @param x 条形码位置x
     * @param y 条形码位置y
     * @param min_bar_width 条形码每根条内部宽度
     * @param height 条形码高度
     * @param type 条形码格式
     * @param orientation 条形码方向
     * @return true成功，false失败
     */
    public boolean drawBarcode(String content, int x,int y,int min_bar_width,int height, int type,int orientation);

    /**
     * 打印二维码
     * @param content 二维码内容
     * @param x 二维码位置x
     * @param y 二维码位置y
     * @param width 二维码宽度
     * @return true成功，false失败
     */
    public boolean drawQrCode(String content, int x,int y,int width);

    /**
     * 画线
     * @param start_x 开始坐标x
     * @param start_y 开始坐标y
     * @param end_x 结束坐标x
     * @param end_y 结束坐标y
     * @param line_width 线宽
     * @return true成功，false错误
     */
    public boolean drawLine(int start_x,int start_y,int end_x,int end_y,int line_width);

    /**
     * 画矩形
     * @param start_x 开始坐标x
     * @param start_y 开始坐标y
     * @param end_x 结束坐标x
     * @param end_y 结束坐标y
     * @param line_width 线宽
     * @return true成功，false错误
     */
    public boolean drawRectangle(int start_x,int start_y,int end_x,int end_y,int line_width);

    /**
     * 打印图片
     * @param bitmap 图片数据
     * @param x 图片位置x
     * @param y 图片位置y
     * @param width 图片宽度
     * @param height 图片高度
     * @param mode 图片打印模式
     * @param orientation 图片打印方向
     * @return true成功，false失败
     */
    public boolean drawBitmap(Bitmap bitmap,int x,int y,int width,int height,int mode,int orientation);

    /**
     * 毫米转为点
     * @param mm 毫米数
     * @return 相应点数
     */
    public int mmToPixel(int mm);

    /**
     * 点转为毫米
     * @param point 点数
     * @return 相应毫米数
     */
    public int pixelToMm(int point);


    /**
     * 开启打印机状态检测线程
     */
    public void zp_printer_status_detect();


    /**
     * 获取打印机状态
     * @param printer_type 打印机类型
     * @return 打印机状态
     */
    public int zp_printer_status_get(int printer_type);

    /**
     * 打印自检页
     * @return 状态
     */
    public int  printselftest();

}
