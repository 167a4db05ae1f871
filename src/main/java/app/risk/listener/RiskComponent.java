package app.risk.listener;

public class RiskComponent {

    public void initialize(int appId) {
        // 空实现：总是抛出 NullPointerException
        throw null;
    }

}
