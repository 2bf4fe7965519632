/*
 * Holds one piece of PDF content, either text or raw bytes, tagged by a Format that decides which
 * getter may read it.
 */
package net.obbelor.boedupar.utils;

public class PdfBrick {
    private Format format;
    private String words;
    private byte[] bytes;

    public PdfBrick(){

    }

    public PdfBrick(Format format,byte[] bytes){
        this.format = format;
        this.bytes = bytes;
    }

    public PdfBrick(Format format,String words){
        this.format = format;
        this.words = words;
    }

    public enum Format{STRING,PDF,PICTURE}

    public byte[] getBytes() {
        // The getters check only format: PDF and PICTURE expose bytes, STRING exposes words, and
        // asking for the other kind throws UnsupportedOperationException.
        if(format == Format.PDF || format == Format.PICTURE){
            return bytes;
        }
        throw new UnsupportedOperationException("当前数据格式为"+format.name());
    }

    public String getWords() {
        if(format == Format.STRING){
            return words;
        }
        throw new UnsupportedOperationException("当前数据格式为"+format.name());
    }

    public Format getFormat() {
        return format;
    }

    /**
     * The setters change fields independently, so format has to be set to match the data for the
     * matching getter to succeed.
     */
    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setFormat(Format format) {
        this.format = format;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
