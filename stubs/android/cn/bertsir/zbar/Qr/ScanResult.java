// Stand-in for zbar's scan result (zbar is not served): the text a QR code holds.
package cn.bertsir.zbar.Qr;

public class ScanResult {
    public final String content;

    public ScanResult(String content) {
        this.content = content;
    }
}
