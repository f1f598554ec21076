/*
 * Single-argument callback with two behaviours chosen by kind at construction. Kind 0 configures a
 * graphics layer scope: alpha and horizontal and vertical scale come from animated state or from a
 * visibility flag, and the transform origin comes from state. Kind 1 sets two flag holders to
 * true, then forwards the layer scope, the boolean and a config to a dispatcher. Both return Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GraphicsLayerLambda implements Function1 {
    /**
     * Set to 0 by the graphics-layer constructor and 1 by the dispatcher constructor; invoke
     * treats any value other than 0 as the dispatcher case.
     */
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final boolean flag;
    public final Object arg4;

    public GraphicsLayerLambda(FlagHolder arg1, FlagHolder arg2, LayerDispatcher arg3, boolean flag, LayerConfig arg4) {
        this.kind = 1;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.flag = flag;
        this.arg4 = arg4;
    }

    public GraphicsLayerLambda(boolean flag, TransitionHost arg1, TransformOriginState arg2, StateHandle arg3, StateHandle arg4) {
        this.kind = 0;
        this.flag = flag;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    @Override
    public final Object invoke(Object argument) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Object fourth = this.arg4;
        boolean flag = this.flag;
        Object third = this.arg3;
        Object second = this.arg2;
        Object first = this.arg1;
        switch (i) {
            case 0:
                GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) argument;
                BooleanState addedState = ((TransitionHost) first).visible;
                TransformOriginState entry = (TransformOriginState) second;
                StateHolder interp = (StateHolder) third;
                StateHolder exp = (StateHolder) fourth;
                // With flag false, alpha and scale X follow the animated value in arg3; with flag
                // true they are 1 when visible and 0.8 otherwise.
                graphicsLayerScope.setAlpha(!flag ? ((Number)interp.getValue()).floatValue() : (((Boolean)addedState.getValue()) ? 1.0F : 0.8F));
                graphicsLayerScope.setScaleX(!flag ? ((Number)interp.getValue()).floatValue() : (((Boolean)addedState.getValue()) ? 1.0F : 0.8F));
                // Scale Y reads arg4 instead and, with flag true, drops to 0 rather than 0.8 when
                // not visible.
                graphicsLayerScope.setScaleY(!flag ? ((Number)exp.getValue()).floatValue() : (((Boolean)addedState.getValue()) ? 1.0F : 0.0F));
                graphicsLayerScope.setTransformOrigin(((TransformOrigin)entry.getValue()).packedValue);
                return unit;
            default:
                FlagHolder linking = (FlagHolder)this.arg1;
                FlagHolder structuralLinker = (FlagHolder)this.arg2;
                LayerDispatcher graphicsLayerBlockDispatcher = (LayerDispatcher)this.arg3;
                LayerConfig semanticKey = (LayerConfig)this.arg4;
                LayerScope layerInitializer = (LayerScope)argument;
                // Throws NullPointerException for a null scope before either flag is touched.
                layerInitializer.getClass();
                // Both flags are set before dispatch, so they stay true even if the dispatch
                // throws.
                linking.value = true;
                structuralLinker.value = true;
                graphicsLayerBlockDispatcher.dispatch(layerInitializer, flag, semanticKey);
                return unit;
        }
    }
}
