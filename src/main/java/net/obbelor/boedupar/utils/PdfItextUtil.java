/*
 * Writes a PDF file with iText. The constructor binds an A4 document with 50/50/30/30 margins to
 * the output path and opens it. The add methods append images, text or a centered title and return
 * this for chaining, and close finishes the file. Content has to be added after construction and
 * before close.
 */
package net.obbelor.boedupar.utils;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.codec.PngImage;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PdfItextUtil {
    private Document document = new Document(PageSize.A4,50f,50f,30f,30f);
    public PdfItextUtil(String path) throws FileNotFoundException, DocumentException {
        PdfWriter.getInstance(document,new FileOutputStream(path));
        document.open();
    }

    public void close(){
        // The isOpen check lets close be called more than once.
        if(document.isOpen()){
            document.close();
        }
    }

    public PdfItextUtil addImageToPdfCenterH(String path) throws IOException, DocumentException {
        Image image = Image.getInstance(path);
        image.setAlignment(Image.ALIGN_CENTER);
        document.add(image);
        return this;
    }

    /**
     * 追加图片列表到pdf
     * @param paths
     * @return
     * @throws IOException
     * @throws DocumentException
     */
    public PdfItextUtil addImageListToPdfCenterH(List<String> paths) throws IOException, DocumentException {
        for (int i = 0; i < paths.size(); i++) {
            Image image = Image.getInstance(paths.get(i));
            image.setAlignment(Image.ALIGN_CENTER);
            //设置图片的边距
            document.setMargins(20,20,20,20);
            //添加图片到文档
            document.add(image);
        }
        return this;
    }

    public PdfItextUtil addPngToPdf(InputStream inputStream) throws DocumentException, IOException {
        Image image = PngImage.getImage(inputStream);
        image.setAlignment(Image.ALIGN_CENTER);
        document.add(image);
        return this;
    }

    public PdfItextUtil addTextToPdf(String text) throws DocumentException {
        // The paragraph uses the 12-point normal Chinese font; if font creation failed, null is
        // passed on.
        Paragraph p = new Paragraph(text,setChineseFont());
        p.setAlignment(7);
        document.add(p);
        return this;
    }

    public PdfItextUtil addTitleToPdf(String title) {
        // Unlike addTextToPdf, a DocumentException here is only printed, so the method always
        // returns this.
        try {
            Paragraph para = new Paragraph(title,setChineseTiltleFont(18));
            para.setAlignment(Paragraph.ALIGN_CENTER);
            document.add(para);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return this;
    }

    private Font setChineseFont(){
        return setChineseFont(12);
    }

    private Font setChineseFont(int fontsize){
        BaseFont bfChinese;
        try {
            // The named Asian base font and encoding are loaded without embedding (third argument
            // false); any failure is printed and null is returned.
            bfChinese = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
            return new Font(bfChinese,fontsize, Font.NORMAL);
        } catch (DocumentException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }
        return null;
    }

    private Font setChineseTiltleFont(int fontsize){
        BaseFont bfChinese;
        try {
            // Same font as setChineseFont but bold and sized by the caller; addTitleToPdf passes
            // 18.
            bfChinese = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
            return new Font(bfChinese,fontsize, Font.BOLD);
        } catch (DocumentException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }
        return null;
    }

}
