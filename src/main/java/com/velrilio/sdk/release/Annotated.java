/*
 * The update server's answer to a core update request: the offered core's record, the address to
 * download it from, the key and signature that vouch for the offer, and a status with a message.
 */
package com.velrilio.sdk.release;

import java.io.IOException;

public class Annotated {

    public static final Parser PARSER = new Parser();

    public PluginInfo info;
    public String url;
    public String signKey;
    public String signature;
    public int status;
    public String message;

    public static final class Parser {

        public Annotated decode(byte[] data) throws IOException {
            Annotated response = new Annotated();
            WireCodec.Reader reader = new WireCodec.Reader(data);
            for (int field = reader.next(); field != 0; field = reader.next()) {
                switch (field) {
                    case 1:
                        response.info = PluginInfo.decode(reader.bytes());
                        break;
                    case 2:
                        response.url = reader.string();
                        break;
                    case 3:
                        response.signKey = reader.string();
                        break;
                    case 4:
                        response.signature = reader.string();
                        break;
                    case 5:
                        response.status = (int) reader.varint();
                        break;
                    case 6:
                        response.message = reader.string();
                        break;
                    default:
                        reader.skip();
                }
            }
            return response;
        }
    }
}
