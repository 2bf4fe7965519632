package net.obbelor.boedupar.bean;

import java.io.Serializable;

/**
 * Answer of api/zwqbBaseInfo/queryAiState and queryBeautyState: whether the school has the AI
 * marking / AI polish (data, e.g. "0", "1", "2"). code "0" means success.
 */
public class AiStateBean implements Serializable {

    private String code;
    /**
     * Kept as the string sent, e.g. "0", "1" or "2"; only Gson sets it.
     */
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
