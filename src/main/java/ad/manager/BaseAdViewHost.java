package ad.manager;

/** An {@link AdViewHost} that also names the layer ({@link AdContainerHost#getParent()}) its views go to. */
public abstract class BaseAdViewHost implements AdContainerHost {
}
