// Stand-in backend: a business refusal, answered as {"status":0,"msg":msg,"data":""}.
package standin;

public class Refusal extends Exception {
    public Refusal(String msg) {
        super(msg);
    }
}
