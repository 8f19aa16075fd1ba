package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Replacement backend (a stand-in for the ticketing servers): makes the ticket files it serves,
 * an e-ticket as a one-page PDF (event, venue, date, order, holder, barcode) and an m-ticket as
 * a PNG barcode. The barcode is Interleaved 2 of 5 of the ticket number.
 */
final class TicketFiles {

    /** Narrow/wide patterns of the digits 0-9 (w = wide). */
    private static final String[] ITF = {"nnwwn", "wnnnw", "nwnnw", "wwnnn", "nnwnw", "wnwnn", "nwwnn", "nnnww", "wnnwn", "nwnwn"};
    private static final int WIDE = 3;
    private static final int QUIET = 10;

    private TicketFiles() {
    }

    /**
     * The barcode as modules, true for a bar: quiet zone, start (narrow bar, space, bar, space),
     * pairs of digits (bars from the first, spaces from the second), stop (wide bar, space, bar).
     */
    static boolean[] barcode(String number) {
        String digits = number.replaceAll("\\D", "");
        if (digits.length() % 2 == 1) {
            digits = "0" + digits;
        }
        List<Boolean> modules = new ArrayList<>();
        add(modules, false, QUIET);
        for (int i = 0; i < 4; i++) {
            add(modules, i % 2 == 0, 1);
        }
        for (int i = 0; i < digits.length(); i += 2) {
            String bars = ITF[digits.charAt(i) - '0'], spaces = ITF[digits.charAt(i + 1) - '0'];
            for (int k = 0; k < 5; k++) {
                add(modules, true, bars.charAt(k) == 'w' ? WIDE : 1);
                add(modules, false, spaces.charAt(k) == 'w' ? WIDE : 1);
            }
        }
        add(modules, true, WIDE);
        add(modules, false, 1);
        add(modules, true, 1);
        add(modules, false, QUIET);
        boolean[] out = new boolean[modules.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = modules.get(i);
        }
        return out;
    }

    private static void add(List<Boolean> modules, boolean bar, int width) {
        for (int i = 0; i < width; i++) {
            modules.add(bar);
        }
    }

    /** An 8-bit greyscale PNG of the barcode, 3 pixels per module, 160 pixels high. */
    static byte[] png(String number) {
        boolean[] code = barcode(number);
        int scale = 3, width = code.length * scale, height = 160;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[width + 1];
                for (int x = 0; x < width; x++) {
                    row[x + 1] = (byte) (code[x / scale] ? 0 : 255);
                }
                for (int y = 0; y < height; y++) {
                    z.write(row);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[]{8, 0, 0, 0, 0});
            chunk(png, "IHDR", header.toByteArray());
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        d.write(name);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /** A one-page A4 PDF: the text lines (the first as a title) and the barcode under them. */
    static byte[] pdf(List<String> lines, String number) {
        StringBuilder page = new StringBuilder("BT /F1 20 Tf 50 780 Td ");
        for (int i = 0; i < lines.size(); i++) {
            if (i == 1) {
                page.append("/F1 12 Tf ");
            }
            page.append('(').append(lines.get(i).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"))
                    .append(") Tj 0 ").append(i == 0 ? -30 : -18).append(" Td ");
        }
        page.append("ET\n0 g\n");
        boolean[] code = barcode(number);
        double module = 1.5, top = 760 - 18 * lines.size() - 100;
        for (int x = 0; x < code.length; x++) {
            if (code[x]) {
                page.append(String.format(Locale.US, "%.1f %.1f %.1f 90 re f\n", 50 + x * module, top, module));
            }
        }
        page.append(String.format(Locale.US, "BT /F1 12 Tf 50 %.1f Td (%s) Tj ET\n", top - 20, number));
        Charset ansi = Charset.forName("windows-1252");
        byte[] content = page.toString().getBytes(ansi);
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                null};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n", ansi);
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n", ansi);
            if (objects[i] != null) {
                write(out, objects[i] + "\n", ansi);
            } else {
                write(out, "<< /Length " + content.length + " >>\nstream\n", ansi);
                out.write(content, 0, content.length);
                write(out, "\nendstream\n", ansi);
            }
            write(out, "endobj\n", ansi);
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format("%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        write(out, table.toString(), ansi);
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s, Charset charset) {
        byte[] b = s.getBytes(charset);
        out.write(b, 0, b.length);
    }
}
