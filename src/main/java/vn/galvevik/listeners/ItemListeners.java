package vn.galvevik.listeners;

/**
 * Click callback whose payload arrives untyped; implementers cast data themselves.
 */
public interface ItemListeners {

    /**
     * Abstract call back method
     */
    void onClick(int p, Object data);

}
