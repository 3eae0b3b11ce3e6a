package option

/** Builder handed out by `cn.com.cyvera.baselib.stat.Option.builder()`. */
class Builder
